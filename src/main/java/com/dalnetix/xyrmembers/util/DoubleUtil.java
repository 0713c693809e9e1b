/*
 * Does double arithmetic through BigDecimal values built from Double.toString, so the shortest
 * decimal form of each operand is used instead of its exact binary value. Every result except
 * checkDouble's is rounded half-up to the given number of decimals.
 */
package com.dalnetix.xyrmembers.util;

import java.math.BigDecimal;

/**
 * @Description double类型运算
 */
public  class DoubleUtil {
    /**
     *
     * @param d
     *            要四舍五入的数字
     * @param scale
     *            小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double d, int scale) {
        // Only methods that call round reach this check; div passes its scale straight to
        // BigDecimal and never does.
        if(scale < 0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Dividing by one at the given scale with HALF_UP does the rounding: 2.345 becomes "2.345"
        // and rounds to 2.35 at scale 2. NaN or infinite input makes the BigDecimal constructor
        // throw NumberFormatException.
        return new BigDecimal(Double.toString(d)).divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1
     *            被加数
     * @param v2
     *            加数
     * @return 两个参数的和
     */
    public static double add(Double v1, Double v2,int scale) {
        // Null operands count as zero, so add(null, 1.5, 1) returns 1.5.
        if(v1==null){
            v1=0.00;
        }
        if(v2==null){
            v2=0.00;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The exact sum goes back to a double before round parses it again, so 0.1 + 0.2 gives 0.3
        // here rather than 0.30000000000000004.
        double res = b1.add(b2).doubleValue();
        return round(res, scale);
    }
    /**
     * 提供（相对）精确的加法运算。
     *
     */
    public static double add(Double v1, Double v2, Double v3,int scale) {
        if(v1==null){
            v1=0.00;
        }
        if(v2==null){
            v2=0.00;
        }
        if(v3==null){
            v3=0.00;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        BigDecimal b3 = new BigDecimal(Double.toString(v3));
        double res = b1.add(b2).add(b3).doubleValue();
        return round(res, scale);
    }
    /**
     *
     * 提供（相对）精确的减法运算。
     *
     */
    public static double sub(double v1, double v2,int scale) {
        double res = new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
        return round(res, scale);
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     */
    public static double mul(double v1, double v2,int scale) {
        double res = new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
        return round(res, scale);
    }

    /**
     * 提供（相对）精确的除法运算。
     *
     * @param scale
     *             需要精确到的小数点以后位数。
     */
    public static double div(double v1, double v2,int scale) {
        // Rounding happens inside the division itself; a zero divisor makes BigDecimal throw
        // ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * double 类型数值比较
     * @param v1
     * @param v2
     * @return 比对结果
     */
    public static int checkDouble(double v1,double v2) {
        // Unlike the other methods this uses new BigDecimal(double), comparing exact binary
        // values, and returns -1, 0 or 1; the result is also printed to standard output.
        int result = new BigDecimal(v1).compareTo(new BigDecimal(v2));
        System.out.println("比对结果："+result);
        return result;
    }
    public static void main(String[] args) {
        // Prints the rounded BigDecimal product beside the plain double product for comparison.
        System.out.println(mul(80.09, 1245.68,2) + "----------" + 80.09*1245.68);
    }
}
