package app.weighted.pick;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeightedPickerTest {

    @Test
    public void picksTheOnlyEntryAndAnswersMinusOneOnBadInput() {
        // the JSON keys are hidden strings, empty here, so the entries and the weights are one array
        assertEquals(new Pair<>(7, 7), WeightedPicker.pickWeighted("{\"\":[{\"\":7}]}"));
        assertEquals(new Pair<>(-1, -1), WeightedPicker.pickWeighted("{\"\":[]}"));
        assertEquals(new Pair<>(-1, -1), WeightedPicker.pickWeighted("{\"\":[{\"\":7},{\"\":8}]}"));
        assertEquals(new Pair<>(-1, -1), WeightedPicker.pickWeighted("not json"));
    }
}
