/*
 * Builds a PluginInfo for the running app's own package by parsing its installed APK through
 * reflection. parsePluginInfo looks up the app's ApplicationInfo, reflectively creates a parser
 * object and calls its parse method, then reads fields of the parsed result by name. Each field
 * goes to a helper that copies activities, receivers, services, string component names or
 * meta-data into the PluginInfo. Any reflection or cast failure is caught once at the top level,
 * logged, and turns into a null result.
 */
package com.vivo.unionsdk.bootstrap;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.PluginInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class PluginParser {

    /**
     * 从文件中解析插件信息
     * @param context 上下文
     * @return 插件信息，解析失败时返回 null
     */
    public static PluginInfo parsePluginInfo(Context context){
        ApplicationInfo apkInfo = null;
        try {
            apkInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    0);
        }catch (PackageManager.NameNotFoundException e){

        }
        // A NameNotFoundException is swallowed above, leaving apkInfo null, so a missing package
        // gives a null result without a log entry.
        if(apkInfo==null){
            return null;
        }
        PluginInfo pluginInfo = null;
        try {
            pluginInfo = new PluginInfo();
            //低版本系统使用带路径参数的构造方法及旧的解析方法签名
            boolean useOlderMethod = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            Object parser = newInstance(ByteStringDecoder.decode(new byte[]{}, 82), useOlderMethod ? new Class[]{String.class} : null, useOlderMethod ? new Object[]{apkInfo.sourceDir} : null);
            Method parseMethod = useOlderMethod ? getAccessibleDeclaredMethod(parser,ByteStringDecoder.decode(new byte[]{}, 149), File.class, String.class, DisplayMetrics.class, int.class) : getAccessibleDeclaredMethod(parser,ByteXorDecoder.decode(new byte[]{}, 167), File.class,int.class);
            // Only the older method signature takes the metrics; setToDefaults fills them with
            // default values before they are passed in.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Object parsed = useOlderMethod ? parseMethod.invoke(parser,
                    new File(apkInfo.sourceDir), apkInfo.sourceDir, metrics, 0) : parseMethod.invoke(parser,new File(apkInfo.sourceDir), 0);
            Object activityList = getAccessibleDeclaredField(parsed,ByteXorDecoder.decode(new byte[]{}, 186)).get(parsed);
            // The false flag routes each entry to addActivity; the receiver list that follows has
            // the same element layout and passes true.
            addActivities(pluginInfo, activityList,false);
            Object receiverList = getAccessibleDeclaredField(parsed,ByteXorDecoder.decode(new byte[]{}, 250)).get(parsed);
            addActivities(pluginInfo, receiverList,true);
            Object serviceList = getAccessibleDeclaredField(parsed,ByteXorDecoder.decode(new byte[]{}, 127)).get(parsed);
            addServices(pluginInfo,serviceList);
            Object nameList = getAccessibleDeclaredField(parsed,ByteStringDecoder.decode(new byte[]{}, 211)).get(parsed);
            addStringComponents(pluginInfo, (ArrayList<String>) nameList);
            Object bundleObj = getAccessibleDeclaredField(parsed,ByteXorDecoder.decode(new byte[]{}, 213)).get(parsed);
            addMetaData(pluginInfo, (Bundle) bundleObj);
        } catch (Exception e) {
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 103), ByteXorDecoder.decode(new byte[]{}, 100), e);
            return null;
        }

        return pluginInfo;

    }

    /**
     * Unlike getAccessibleDeclaredField, getField finds only public fields, but it includes
     * inherited ones.
     */
    private static Field getAccessibleField(Object obj,String name)throws NoSuchFieldException{
        Field field = obj.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * For each element, the name and theme come from the ActivityInfo held in one field, and
     * intent filters come from a list field; a null filter list just leaves the component without
     * filters.
     */
    private static void addActivities(PluginInfo pluginInfo, Object objectList,Boolean isReceiver)throws IllegalAccessException,NoSuchFieldException{
        ArrayList list = (ArrayList) objectList;
        if(list==null){
            return;
        }

        for(Object activity:list){
            Object info = getAccessibleDeclaredField(activity,ByteStringDecoder.decode(new byte[]{}, 51)).get(activity);
            ActivityInfo aInfo = (ActivityInfo) info;
            ActivityComponent component = new ActivityComponent(aInfo.name);
            component.setTheme(aInfo.theme);

            Field field = getAccessibleField(activity, ByteXorDecoder.decode(new byte[]{}, 122));
            Object filterObj = field.get(activity);
            ArrayList<IntentFilter> intentFilters = (ArrayList) filterObj;


            if(intentFilters!=null){
                for(IntentFilter il:intentFilters){
                    component.addIntentFilter(il);
                }
            }

            if(isReceiver){
                pluginInfo.addReceiver(component);
            }else{
                pluginInfo.addActivity(component);
            }

        }
    }

    /**
     * Services are recorded by name only; no theme or filters are kept for them.
     */
    private static void addServices(PluginInfo pluginInfo, Object objectList)throws IllegalAccessException,NoSuchFieldException{
        ArrayList list = (ArrayList) objectList;
        if(list==null){
            return;
        }

        for(Object serviceObj:list){
            Object info = getAccessibleDeclaredField(serviceObj,ByteXorDecoder.decode(new byte[]{}, 171)).get(serviceObj);
            ServiceInfo sInfo = (ServiceInfo) info;
            pluginInfo.addService(new PluginComponent(sInfo.name));
        }

    }

    private static void addStringComponents(PluginInfo pluginInfo, ArrayList<String> list){
        if(list==null){
            return;
        }
        for(String str:list){
            pluginInfo.addComponent(new PluginComponent(str));
        }
    }

    private static void addMetaData(PluginInfo pluginInfo, Bundle bundle){
        if(bundle==null){
            return;
        }
        pluginInfo.setMetaData(bundle);
    }


    /**
     * A null argsType selects the no-argument constructor, and a null argsValue calls newInstance
     * with no arguments; parsePluginInfo sets or nulls both together.
     */
    private static Object newInstance(String clazzStr,Class[] argsType,Object[] argsValue)throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class clazz = Class.forName(clazzStr);
        Constructor constructor = argsType == null?clazz.getDeclaredConstructor(new Class[0]):clazz.getDeclaredConstructor(argsType);
        return  argsValue == null?constructor.newInstance():constructor.newInstance(argsValue);
    }

    /**
     * getDeclaredMethod searches only the object's exact runtime class, not its superclasses;
     * setAccessible allows non-public methods to be invoked.
     */
    private static Method getAccessibleDeclaredMethod(Object obj,String name,Class<?>... clazz)throws NoSuchMethodException{
        Method method = obj.getClass().getDeclaredMethod(name,clazz);
        method.setAccessible(true);
        return method;
    }

    /**
     * The lookup is made on the exact runtime class, so an inherited field raises
     * NoSuchFieldException; setAccessible lets private fields be read.
     */
    private static Field getAccessibleDeclaredField(Object obj,String name)throws NoSuchFieldException{
        Field field = obj.getClass().getDeclaredField(name);
        if(field==null){
            field = obj.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }
}
