package cn.brironia.model;

/**
 * 返回年度碳排放情况的bean
 * <p>
 * 参数名	数据类型	说明	备注
 * days	string	tips	tips
 * no_travel_days	string	未行驶天数	单位：天
 * travel_days	string	行驶天数	单位：天
 * carbon_level	string	碳等级,0～9	0为A， 1-3为B，4-6为C，7-9为D
 * reduce_oil	string	减少燃油	单位：升
 */

public class CarbonBean_year {
    public String days;
    public String no_travel_days;
    public String travel_days;
    /**
     * A text digit from "0" to "9". Per the table, "0" is A, "1"–"3" B, "4"–"6" C and "7"–"9" D,
     * so "5" maps to C.
     */
    public String carbon_level;
    public String reduce_oil;

    @Override
    public String toString() {
        return "CarbonBean_year [days=" + days + ", no_travel_days="
                + no_travel_days + ", travel_days=" + travel_days
                + ", carbon_level=" + carbon_level + ", reduce_oil="
                + reduce_oil + "]";
    }

}
