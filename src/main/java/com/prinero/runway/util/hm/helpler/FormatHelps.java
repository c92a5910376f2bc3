/*
 * Process-wide helper for weight units, target weight, number formats and dates, backed by the
 * "FormatHelps" SharedPreferences file. The single instance is created on the first getInstance
 * call and takes the app context from HostHelper, so that context must already exist. The chosen
 * unit is cached in fields and mirrored to preferences: setCompanyType saves the type byte and
 * then its display name, and the unit getters reload from preferences while their cache is empty.
 */
package com.prinero.runway.util.hm.helpler;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.lib.common.host.HostHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatHelps {

    private static FormatHelps instance;

    private FormatHelps() {
        init();
    }

    public static FormatHelps getInstance() {
        if (instance == null) {
            instance = new FormatHelps();
        }
        return instance;
    }
    /**
     * The COMPANY_* ids 1 to 4 differ from the COMPANY_TYPE_* bytes 0 to 3, and the bytes match
     * the unit values in BLEDataFormat; rates are units per kilogram, e.g. 70 kg × 2.2046226 ≈
     * 154.3 lb.
     */
    public static final int COMPANY_KG = 1;//公斤
    public static final String COMPANY_NAME_KG = "公斤";//公斤
    public static final double COMPANY_RATE_KG = 1;//公斤
    public static final byte COMPANY_TYPE_KG = 0;//公斤
    public static final int COMPANY_JIN = 2;//斤
    public static final String COMPANY_NAME_JIN = "斤";//斤
    public static final double COMPANY_RATE_JIN = 2;//斤
    public static final byte COMPANY_TYPE_JIN = 1;//斤
    public static final int COMPANY_LB = 3;//磅
    public static final String COMPANY_NAME_LB = "磅";//磅
    public static final double COMPANY_RATE_LB = 2.2046226;//磅
    public static final byte COMPANY_TYPE_LB = 2;//磅
    public static final int COMPANY_ST = 4;//英石
    public static final String COMPANY_NAME_ST = "英石";//英石
    public static final double COMPANY_RATE_ST = 0.157473;//英石
    public static final byte COMPANY_TYPE_ST = 3;//英石
    public static final byte COMPANY_TYPE_NULL = (byte) 0x55;//无效单位
    public static final String COMPANY_M = "m";
    public static final String COMPANY_KM = "Km";
    private Context mContext;
    /**
     * 0x55 also acts as the "not loaded yet" marker that makes getCompanyType read preferences;
     * companyRate stays -1 until a known type has been mapped.
     */
    private byte companyType = COMPANY_TYPE_NULL;
    private double companyRate = -1;
    private String companyName = "";

    private SharedPreferences weightShared;
    private SharedPreferences.Editor weightEditor;

    private double targetWeight;//目标体重

    /**
     * Each format is built on its first request and reused afterwards; the three patterns give 0,
     * 1 and 2 decimal places, e.g. 70.456 prints as "70", "70.5" and "70.46".
     */
    public DecimalFormat getIntegerFormat() {
        if (integerFormat == null) {
            integerFormat = new DecimalFormat("####0");
        }
        return integerFormat;
    }

    private DecimalFormat integerFormat;

    public DecimalFormat getSingleFormat() {
        if (singleFormat == null) {
            singleFormat = new DecimalFormat("######0.0");
        }
        return singleFormat;
    }

    private DecimalFormat singleFormat;

    public DecimalFormat getDoubleFormat() {
        if (doubleFormat == null) {
            doubleFormat = new DecimalFormat("######0.00");
        }
        return doubleFormat;
    }

    private DecimalFormat doubleFormat;


    private DecimalFormatSymbols symbols;

    private void init() {
        mContext = HostHelper.getInstance().getAppContext();
        weightShared = mContext.getSharedPreferences("FormatHelps", Context.MODE_PRIVATE);
        weightEditor = weightShared.edit();
        symbols = new DecimalFormatSymbols();
    }

    public boolean setCompanyType(byte companyType) {
        // Compares with the cached byte, which stays 0x55 until getCompanyType loads it, so the
        // first call after start writes even if preferences already hold the same type.
        if (this.companyType != companyType) {
            this.companyType = companyType;
            weightEditor.putInt("company_type", companyType);
            weightEditor.commit();
            setCompanyName(this.companyType);
        }
        return true;
    }

    public byte getCompanyType() {
        if (companyType == COMPANY_TYPE_NULL) {
            companyType = (byte) weightShared.getInt("company_type", COMPANY_TYPE_KG);
        }
        return companyType;
    }

    private boolean setCompanyName(byte type) {
        if (type == COMPANY_TYPE_KG) {
            companyName = COMPANY_NAME_KG;
        } else if (type == COMPANY_TYPE_JIN) {
            companyName = COMPANY_NAME_JIN;
        } else if (type == COMPANY_TYPE_LB) {
            companyName = COMPANY_NAME_LB;
        } else if (type == COMPANY_TYPE_ST) {
            companyName = COMPANY_NAME_ST;
        }
        // A type outside the four known bytes leaves companyName as it was, and that earlier name
        // is still written back.
        weightEditor.putString("company_name", companyName);
        weightEditor.commit();
        return true;
    }

    public String getCompanyName() {
        // An empty cache reloads the saved name, falling back to "公斤" when nothing has been saved.
        if ("".equals(companyName) || companyName == null) {
            companyName = weightShared.getString("company_name", COMPANY_NAME_KG);
        }
        return companyName;
    }

    /**
     * 仅仅是体重的换算
     *
     * @return 当前单位相对公斤的换算比例
     */
    public double getCompanyRate() {
        // Loads the type first, so the rate follows the saved unit even before any setCompanyType
        // call; an unknown type returns the previously computed rate.
        companyType = getCompanyType();
        if (companyType == COMPANY_TYPE_KG) {
            companyRate = COMPANY_RATE_KG;
        } else if (companyType == COMPANY_TYPE_JIN) {
            companyRate = COMPANY_RATE_JIN;
        } else if (companyType == COMPANY_TYPE_LB) {
            companyRate = COMPANY_RATE_LB;
        } else if (companyType == COMPANY_TYPE_ST) {
            companyRate = COMPANY_RATE_ST;
        }
        return companyRate;
    }

    private static final float DEFAULT_WEIGHT = 50.0F;
    private String weight_company;

    public double getTargetWeight() {
        // Always reads preferences rather than the field; the value is stored as a float, so a set
        // 65.3 comes back as the nearest float widened to double, and 50.0 when nothing has been
        // saved.
        targetWeight = weightShared.getFloat("target_weight", DEFAULT_WEIGHT);
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
        weightEditor.putFloat("target_weight", (float) targetWeight);
        weightEditor.commit();
    }

    public String getCurrentDate(){
        // Formats the current moment in the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return formatter.format(date);
    }

    public String getCurrentDate(String rule){
        SimpleDateFormat formatter = new SimpleDateFormat(rule);
        Date date = new Date();
        return formatter.format(date);
    }

    public String getWeekRank(String dateStr,String rule){
        String week = "";
        try {
            // Parses dateStr with the given pattern and returns the full weekday name in the
            // default locale; a parse failure is logged and gives "".
            SimpleDateFormat sdf = new SimpleDateFormat(rule);
            Date myDate = sdf.parse(dateStr);
            SimpleDateFormat format = new SimpleDateFormat("EEEE");
            week = format.format(myDate);
        }catch (Exception e) {
            e.printStackTrace();
            Log.w("hongmeng", "formatDate: " + e.getMessage());
        }
        return week;
    }

    public String formatDate(String dateStr,String ruleFrom,String ruleEnd) {
        String result = "";
        try {
            // Same parse as getWeekRank but re-formats the date with ruleEnd; any failure,
            // including an invalid pattern, gives "".
            SimpleDateFormat sdf = new SimpleDateFormat(ruleFrom);
            Date myDate = sdf.parse(dateStr);
            SimpleDateFormat sdf2 = new SimpleDateFormat(ruleEnd);
            result = sdf2.format(myDate);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("hongmeng", "formatDate: "+e.getMessage());
        }
        return result;
    }

    public boolean localeLangIsZH() {
        boolean b = false;
        Configuration config = mContext.getResources().getConfiguration();
        Locale locale = config.locale;
        String lang = locale.getLanguage();
        // The check uses endsWith on the language code, so "zh" matches whatever the region, since
        // getLanguage does not include the region.
        if (lang.endsWith("zh")) {
            b = true;
        }
        return b;
    }
}
