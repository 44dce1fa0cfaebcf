package app.sdk.base.common.registry;

import android.util.SparseArray;

import java.util.HashMap;

// A service registry written for the @ServiceImpl classes: service interface -> its implementations
public interface EncodedStringDecoder {
    HashMap<Class, SparseArray<Object>> classArrays();
}
