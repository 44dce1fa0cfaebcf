package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.codec.ReflectUtil;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public final class CellInfoCollector {
    private Object telephonyService = null;
    private Context context = null;

    public CellInfoCollector() {
        try {
            Context appContext = AppContextHolder.context;
            if (appContext != null) {
                this.context = appContext;
                this.telephonyService = ReflectUtil.invokeMethod(appContext, StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 201)), new Class[]{String.class}, new Object[]{Context.TELEPHONY_SERVICE});
            }
        } catch (Exception e) {
        }

    }

    private static int invokeIntMethod(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = target.getClass().getDeclaredMethod(methodName);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

        return (Integer) method.invoke(target, args);
    }

    private CellLocation buildCellLocation(List<?> cells) {
        if (cells != null && !cells.isEmpty()) {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            GsmCellLocation gsmLocation = null;
            CdmaCellLocation cdmaLocation = null;
            int cellType = 0;

            for (int index = 0; index < cells.size(); ++index) {
                Object cell = cells.get(index);
                if (cell != null) {
                    try {
                        Class firstCellClass = classLoader.loadClass(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 195)));
                        Class secondCellClass = classLoader.loadClass(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 21)));
                        Class thirdCellClass = classLoader.loadClass(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 248)));
                        Class cdmaCellClass = classLoader.loadClass(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 27)));
                        if (firstCellClass.isInstance(cell)) {
                            cellType = 1;
                        } else if (secondCellClass.isInstance(cell)) {
                            cellType = 2;
                        } else if (thirdCellClass.isInstance(cell)) {
                            cellType = 3;
                        } else if (cdmaCellClass.isInstance(cell)) {
                            cellType = 4;
                        } else {
                            cellType = 0;
                        }

                        if (cellType > 0) {
                            Object cellIdentity = invokeMethodByArgTypes(cellType == 1 ? firstCellClass.cast(cell) : (cellType == 2 ? secondCellClass.cast(cell) : (cellType == 3 ? thirdCellClass.cast(cell) : cdmaCellClass.cast(cell))), StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 249)));
                            if (cellIdentity != null) {
                                if (cellType == 4) {
                                    cdmaLocation = new CdmaCellLocation();
                                    int systemId = invokeIntMethod(cellIdentity, StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 226)));
                                    int networkId = invokeIntMethod(cellIdentity, StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 126)));
                                    int baseStationId = invokeIntMethod(cellIdentity, StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 202)));
                                    int baseStationLongitude = invokeIntMethod(cellIdentity, StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 219)));
                                    cdmaLocation.setCellLocationData(baseStationId, invokeIntMethod(cellIdentity, StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 124))), baseStationLongitude, systemId, networkId);
                                    break;
                                }

                                int lac;
                                int cid;
                                if (cellType == 3) {
                                    lac = invokeIntMethod(cellIdentity, StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 132)));
                                    cid = invokeIntMethod(cellIdentity, StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 144)));
                                    gsmLocation = new GsmCellLocation();
                                } else {
                                    lac = invokeIntMethod(cellIdentity, StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 8)));
                                    cid = invokeIntMethod(cellIdentity, StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 186)));
                                    gsmLocation = new GsmCellLocation();
                                }

                                gsmLocation.setLacAndCid(lac, cid);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            return cellType == 4 ? cdmaLocation : gsmLocation;
        } else {
            return null;
        }
    }

    private Object getServiceObject(String serviceName) {
        try {
            Context appContext = this.context;
            if (appContext != null) {
                return ReflectUtil.invokeMethod(appContext.getApplicationContext(), StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 4)), new Class[]{String.class}, new Object[]{serviceName});
            }
        } catch (Exception e) {
        }

        return null;
    }

    private Object getPhoneServiceObject() {
        int phoneType = detectPhoneType();
        switch (phoneType) {
            case 0:
                return this.getServiceObject(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 28)));
            case 1:
                return this.getServiceObject(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 74)));
            case 2:
                return this.getServiceObject(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 142)));
            default:
                return null;
        }
    }

    private Class<?> loadPhoneClass() {
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        int phoneType = detectPhoneType();
        Class phoneClass = null;
        String className = null;
        switch (phoneType) {
            case 0:
                className = StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 23));
                break;
            case 1:
                className = StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 194));
                break;
            case 2:
                className = StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 160));
                break;
        }

        try {
            phoneClass = classLoader.loadClass(className);
        } catch (Exception e) {
        }
        return phoneClass;
    }

    // 1 or 2 when the first or second probed class exists, 0 when neither does, -1001 when access is denied.
    private static int detectPhoneType() {
        try {
            Class.forName(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 146)));
            return 1;
        } catch (Exception e) {
            try {
                Class.forName(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 10)));
                return 2;
            } catch (SecurityException securityException) {
                return -1001;
            } catch (Exception notFound) {
                return 0;
            }
        }
    }

    private static Object invokeMethodByArgTypes(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class targetClass = target.getClass();
        Class[] argTypes = new Class[args.length];

        for (int i = 0; i < args.length; ++i) {
            argTypes[i] = args[i].getClass();
            if (argTypes[i] == Integer.class) {
                argTypes[i] = Integer.TYPE;
            }
        }

        Method method = targetClass.getDeclaredMethod(methodName, argTypes);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

        return method.invoke(target, args);
    }

    private CellLocation getCellLocation() {
        try {
            Object service = null;
            int phoneType = detectPhoneType();
            switch (phoneType) {
                case 0:
                    service = this.getServiceObject(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 174)));
                    break;
                case 1:
                    service = this.getServiceObject(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 115)));
                    break;
                case 2:
                    service = this.getServiceObject(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 246)));
            }

            if (service == null) {
                return null;
            } else {
                Class phoneClass = this.loadPhoneClass();
                Object location = null;
                if (phoneClass.isInstance(service)) {
                    Object phone = phoneClass.cast(service);
                    String locationMethod = StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 177));
                    location = null;

                    try {
                        location = invokeMethodByArgTypes(phone, locationMethod);
                    } catch (Exception e) {
                    }

                    String fallbackMethod;
                    if (location == null) {
                        try {
                            location = invokeMethodByArgTypes(phone, locationMethod, 0);
                            if (location == null) {
                                location = invokeMethodByArgTypes(phone, locationMethod, 1);
                            }
                        } catch (Exception e) {
                        }
                    }

                    if (location == null) {
                        fallbackMethod = StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 93));

                        try {
                            location = invokeMethodByArgTypes(phone, fallbackMethod, 1);
                        } catch (Exception e) {
                        }
                    }

                    if (location == null) {
                        fallbackMethod = StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 194));
                        List cellList = null;

                        try {
                            cellList = (List) invokeMethodByArgTypes(phone, fallbackMethod);
                        } catch (Exception e) {
                        }

                        location = this.buildCellLocation(cellList);
                    }
                }

                return location != null ? (CellLocation) location : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final HashMap<String, String> getCellInfo() {
        HashMap<String, String> result = new HashMap<>();
        String errorValue = "";

        try {
            PackageManager packageManager = this.context.getPackageManager();
            String permission = ByteStringDecoder.decode(new byte[]{}, 203);
            int firstGrant = packageManager.checkPermission(permission, this.context.getPackageName());
            permission = ByteStringDecoder.decode(new byte[]{}, 147);
            int secondGrant = packageManager.checkPermission(permission, this.context.getPackageName());
            if (firstGrant != 0 && secondGrant != 0) {
                return result;
            }

            errorValue = StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 69));
        } catch (Exception e) {
            result.put(ByteXorDecoder.decode(new byte[]{}, 136), errorValue);
            return result;
        }

        try {
            CellLocation location = this.getCellLocation();
            if (location == null) {
                Object service = this.telephonyService;
                if (service != null) {
                    location = (CellLocation) ReflectUtil.callMethod(service, StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 29)));
                }
            }

            if (location == null) {
                return result;
            }

            if (location instanceof GsmCellLocation) {
                result.put(ByteXorDecoder.decode(new byte[]{}, 128), StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 162)));
                GsmCellLocation gsmLocation = (GsmCellLocation) location;
                result.put(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 89)), String.valueOf(gsmLocation.getCid()));
                result.put(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 207)), String.valueOf(gsmLocation.getLac()));
            } else if (location instanceof CdmaCellLocation) {
                result.put(ByteStringDecoder.decode(new byte[]{}, 209), StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 9)));
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
                result.put(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 9)), String.valueOf(cdmaLocation.getBaseStationId()));
                result.put(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 79)), String.valueOf(cdmaLocation.getNetworkId()));
                result.put(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 7)), String.valueOf(cdmaLocation.getSystemId()));
                result.put(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 57)), String.valueOf(cdmaLocation.getBaseStationLatitude()));
                result.put(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 211)), String.valueOf(cdmaLocation.getBaseStationLongitude()));
            }
        } catch (Exception e) {
            result.put(ByteXorDecoder.decode(new byte[]{}, 136), errorValue);
        }

        return result;
    }
}
