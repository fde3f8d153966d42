/*
 * String helpers for shortening display names by code points, not by UTF-16 units.
 */
package fentario.mchatcore.util.wrapper;

import fentario.mchatcore.util.Util;

public abstract class StringUtil {
  public static String subName(String name, int maxUnitNum){
    if(name.length() > maxUnitNum){
      // Compares the char length, but the cut itself counts code points.
      return Util.appendString(substring(name,0,maxUnitNum),"...");
    }
    return name;
  }
  public static String substring(String str, int start, int end) {
    try {
      // Any failure, such as an end past the last code point, returns the input unchanged.
      return str.substring(str.offsetByCodePoints(0, start),str.offsetByCodePoints(0, end));
    }catch (Exception e){}
    return str;
  }
}
