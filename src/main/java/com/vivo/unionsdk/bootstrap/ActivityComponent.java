/*
 * Holds a component name through PluginComponent, together with the theme resource id and the
 * intent filters collected for it; PluginParser builds one for each parsed activity or receiver.
 */
package com.vivo.unionsdk.bootstrap;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

/**
 * Activity组件信息
 */
public class ActivityComponent extends PluginComponent {

    private int theme;
    /**
     * getIntentFilters returns this same list, so callers can change it; addIntentFilter drops
     * null filters.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();

    public ActivityComponent(String name) {
        super(name);
    }

    public void setTheme(int theme){
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme(){
        return theme;
    }

    @Override
    public String toString() {
        return ByteXorDecoder.decode(new byte[]{}, 123)+ getName()+ByteXorDecoder.decode(new byte[]{}, 107)+intentFilters+ByteStringDecoder.decode(new byte[]{}, 238);
    }

    public void addIntentFilter(IntentFilter filter){
        if(filter!=null){
            intentFilters.add(filter);
        }
    }
}
