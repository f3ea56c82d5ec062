/*
 * Collects a snapshot of the phone's build, CPU, graphics, memory, storage, locale, screen,
 * battery and network state into one object and renders it as a JSON string. create fills most
 * fields in one pass from Build constants, ActivityManager, StatFs, the default locale and the
 * package manager. It then calls refreshStatus for the battery and network fields, and
 * refreshStatus can be called again later on the same instance to update only those four.
 * Identity, channel and location fields (deviceId, UUID, IDFA, appChannel, latitude, longitude)
 * are filled only through their setters, so callers assign them before toJson if they should carry
 * values.
 */
package com.chaos.customer.module.component.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.chaos.customer.utils.NetworkInfoUtils;

import java.io.File;
import java.util.Locale;

/**
 * <p>
 * 获取手机设备信息的辅助类
 */

public class DeviceInfo {

    // deviceId
    private String deviceId;
    // brand
    private String brand;
    // model
    private String model;
    // manufacturer
    private String manufacturer;
    // platform version
    private String osVersion;
    // platform api level
    private int apiLevel;
    // main abi
    private String abi;
    // supported abis
    private String supportedAbis;
    // gles version
    private String glesVersion;
    // width x height
    private String wxh;
    // density
    private float density;
    // dpi
    private int densityDpi;
    // total memory
    private long memory;
    // cpu cores
    private int cpuCores;
    // language
    private String language;
    // region
    private String region;
    // app version
    private String appVersion;
    // app channel
    private String appChannel;
    // latitude
    private String latitude;
    // longitude
    private String longitude;
    private String spVersion;
    //pos version
    private String posVersion;
    //磁盘
    private String totalDisk;
    //运营商
    private String networkBrand;
    //网络状态
    private String networkType;
    /**
     * 用户标识符
     */
    private String UUID;
    /**
     * Like UUID, this is filled only through its setter; create leaves it null.
     */
    private String IDFA;

    //电池
    private String batteryState;
    //电量
    private String batteryLevel;


    /**
     * Private, so instances come only from create; setters can then override any value create
     * filled in.
     */
    private DeviceInfo() {
    }

    /**
     * 获取手机设备信息的辅助类
     *
     * @param context context
     * @return DeviceInfo
     */
    public static DeviceInfo create(Context context) {

        DeviceInfo info = new DeviceInfo();

        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.manufacturer = Build.MANUFACTURER;
        info.osVersion = Build.VERSION.RELEASE;
        info.apiLevel = Build.VERSION.SDK_INT;
        // Kept as the single primary ABI, separate from the joined list built below.
        info.abi = Build.CPU_ABI;
        String[] supportedAbis;
        // From Lollipop on, SUPPORTED_ABIS lists every ABI the device runs. Earlier releases
        // expose at most two, and CPU_ABI2 is added only when it is neither null nor empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportedAbis = Build.SUPPORTED_ABIS;
        } else {
            if (Build.CPU_ABI2 == null || "".equals(Build.CPU_ABI2)) {
                supportedAbis = new String[]{Build.CPU_ABI};
            } else {
                supportedAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
        }
        StringBuffer abis = new StringBuffer();
        for (int i = 0; i < supportedAbis.length; i++) {
            abis.append(supportedAbis[i]).append(",");
        }
        String abis_str = abis.toString();
        // The loop leaves a trailing comma that this cut removes, so ["arm64-v8a","armeabi-v7a"]
        // becomes "arm64-v8a,armeabi-v7a".
        info.supportedAbis = abis_str.substring(0, abis_str.length() - 1);

        // glesVersion
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info2 = am.getDeviceConfigurationInfo();
        int glesVersion = info2.reqGlEsVersion;
        // reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower
        // bits. For example, 0x00030002 gives 3 and 2 and is stored as "3.2".
        info.glesVersion = "" + (glesVersion >> 16) + "." + (0xff & glesVersion);
        // Total size of the data partition as formatted text, not a byte count.
        info.totalDisk = getRomTotalSize(context);
        // memory总内存
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memory);
            // Bytes become MiB through two divisions: 4,294,967,296 bytes is stored as 4096.
            info.memory = memory.totalMem / 1024 / 1024;
        } else {
            info.memory = -1;
        }
        // cpu cores
        info.cpuCores = Runtime.getRuntime().availableProcessors();
        // language
        info.language = Locale.getDefault().getLanguage();
        // region
        info.region = Locale.getDefault().getCountry();
        // app version
        info.appVersion = getAppVersion(context);

        // Screen metrics and the battery and network refresh run last, inside one catch-all. Any
        // exception there is swallowed, fields not yet reached stay null or 0, and create still
        // returns the object.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width comes first in pixels, for example "1080x2340", taken from the display metrics
            // as they are at call time.
            info.wxh = dm.widthPixels + "x" + dm.heightPixels;
            info.density = dm.density;
            info.densityDpi = dm.densityDpi;

            refreshStatus(context, info);
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * 获取手机内部总的存储空间
     *
     * @return 手机内部总的存储空间
     */
    private static String getRomTotalSize(Context context) {
        // StatFs on the data directory gives block size and block count, and their product is the
        // partition's total bytes. For example, 4096 * 1,000,000 = 4,096,000,000, which Formatter
        // turns into a localized, human-readable size string.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    /**
     * 更新一下电池，网络信息
     *
     * @param context
     * @param info
     */
    public static void refreshStatus(Context context, DeviceInfo info) {
        //电池
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Battery fields are filled only from Lollipop on. On older releases batteryLevel and
        // batteryState keep their previous values, which are null on a fresh object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The capacity property is the remaining charge as a whole percent, so 87 is stored as
            // "87%".
            int currentLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            info.setBatteryLevel(currentLevel + "%");
            //充电状态
            boolean isCharging = false;
            // From Oreo the status is read directly as a property and mapped to one of five names.
            // Any other value leaves batteryState as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        info.setBatteryState("CHARGING");
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        info.setBatteryState("DISCHARGING");
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        info.setBatteryState("FULL");
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        info.setBatteryState("NOT_CHARGING");
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        info.setBatteryState("UNKNOWN");
                        break;
                }
            } else {
                // Registering a null receiver subscribes to nothing; it returns the last sticky
                // ACTION_BATTERY_CHANGED intent. Its status extra defaults to -1 when absent.
                Intent intentBattery = context.registerReceiver(null
                        , new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int status = intentBattery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Only two states are reported on this path: FULL counts as CHARGING, and every
                // other status, including -1, counts as DISCHARGING.
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;

                info.setBatteryState(isCharging ? "CHARGING" : "DISCHARGING");

            }
        }
        //网络运营商
        info.setNetworkBrand(NetworkInfoUtils.getNetworkBrand(context));
        //网络类型
        info.setNetworkType(NetworkInfoUtils.getNetworkType(context));

    }

    public String getAbi() {
        return abi;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * A percent string such as "87%", or null when no refresh has run on Lollipop or later.
     */
    public String getBatteryLevel() {
        return batteryLevel;
    }

    public String getBatteryState() {
        return batteryState;
    }

    public String getBrand() {
        return brand;
    }

    public int getCpuCores() {
        return cpuCores;
    }

    public float getDensity() {
        return density;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    /**
     * Assigned only through setDeviceId; create leaves it null.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public String getGlesVersion() {
        return glesVersion;
    }

    public String getIDFA() {
        return IDFA;
    }

    public String getLanguage() {
        return language;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * MiB as computed in create, or -1 below API 16.
     */
    public long getMemory() {
        return memory;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkBrand() {
        return networkBrand;
    }

    public String getNetworkType() {
        return networkType;
    }

    /**
     * Exposes the osVersion field under this name, while toJson writes it under the key osVersion.
     */
    public String getPlatformVersion() {
        return osVersion;
    }

    public String getRegion() {
        return region;
    }

    public String getSupportedAbis() {
        return supportedAbis;
    }

    public String getTotalDisk() {
        return totalDisk;
    }

    public String getUUID() {
        return UUID;
    }

    /**
     * Format is width, "x", height in pixels, for example "1080x2340"; toJson writes it under the
     * key WxH.
     */
    public String getWxH() {
        return wxh;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryState(String batteryState) {
        this.batteryState = batteryState;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCpuCores(int cpuCores) {
        this.cpuCores = cpuCores;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGlesVersion(String glesVersion) {
        this.glesVersion = glesVersion;
    }

    public void setIDFA(String IDFA) {
        this.IDFA = IDFA;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkBrand(String networkBrand) {
        this.networkBrand = networkBrand;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPlatformVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSupportedAbis(String supportedAbis) {
        this.supportedAbis = supportedAbis;
    }

    public void setTotalDisk(String totalDisk) {
        this.totalDisk = totalDisk;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setWxH(String wxH) {
        this.wxh = wxH;
    }

    /**
     * 转化为Json String
     *
     * @return String
     */
    public String toJson() {
        // The JSON is assembled by hand: string fields are wrapped in quotes and numeric ones are
        // not. A null string field therefore appears as quoted text, for example
        // "deviceId":"null", rather than a JSON null.
        return "{\"brand\":\"" + brand + "\"" +
                ",\"model\":\"" + model + "\"" +
                ",\"manufacturer\":\"" + manufacturer + "\"" +
                ",\"osVersion\":\"" + osVersion + "\"" +
                ",\"apiLevel\":" + apiLevel +
                ",\"abi\":\"" + abi + "\"" +
                ",\"supportedAbis\":\"" + supportedAbis + "\"" +
                ",\"glesVersion\":\"" + glesVersion + "\"" +
                ",\"WxH\":\"" + wxh + "\"" +
                ",\"density\":" + density +
                ",\"densityDpi\":" + densityDpi +
                ",\"memory\":" + memory +
                ",\"cpuCores\":" + cpuCores +
                ",\"language\":\"" + language + "\"" +
                ",\"region\":\"" + region + "\"" +
                ",\"appVersion\":\"" + appVersion + "\"" +
                ",\"appChannel\":\"" + appChannel + "\"" +
                ",\"latitude\":\"" + latitude + "\"" +
                ",\"longitude\":\"" + longitude + "\"" +
                ",\"spVersion\":\"" + spVersion + "\"" +
                ",\"posVersion\":\"" + posVersion + "\"" +
                ",\"deviceId\":\"" + deviceId + "\"" +
                ",\"totalDisk\":\"" + totalDisk + "\"" +
                ",\"networkBrand\":\"" + networkBrand + "\"" +
                ",\"networkType\":\"" + networkType + "\"" +
                ",\"UUID\":\"" + UUID + "\"" +
                ",\"IDFA\":\"" + IDFA + "\"" +
                ",\"batteryState\":\"" + batteryState + "\"" +
                ",\"batteryLevel\":\"" + batteryLevel + "\"" +
                "}";
    }

    /**
     * Reads versionName of the app's own package. A NameNotFoundException yields an empty string
     * instead of propagating.
     */
    private static String getAppVersion(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Maps the long-screen layout constants to "long" or "notlong"; any other value gives
     * "undefined".
     */
    private static String getScreenAspectDesc(int screenLayout) {
        String desc;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_LONG_YES:
                desc = "long";
                break;
            case Configuration.SCREENLAYOUT_LONG_NO:
                desc = "notlong";
                break;
            default:
                desc = "undefined";
                break;
        }
        return desc;
    }

    /**
     * Maps the four SCREENLAYOUT_SIZE constants to lowercase names; any other value gives
     * "undefined".
     */
    private static String getScreenSizeDesc(int screenLayout) {

        String desc;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                desc = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                desc = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                desc = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                desc = "xlarge";
                break;
            default:
                desc = "undefined";
                break;
        }
        return desc;
    }
}
