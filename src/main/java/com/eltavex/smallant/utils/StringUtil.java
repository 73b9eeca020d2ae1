/*
 * getAlignTxt splits text into lines of num characters. isNumeric tests that every character is a
 * digit. For example, "abcdefg" with num 3 gives "abc\ndef\ng".
 */
package com.eltavex.smallant.utils;

public class StringUtil {
  public static String getAlignTxt(String txt, int num) {
    String s = "";
    // When the length is an exact multiple of num the last piece is empty, so "abcdef" with num 3
    // ends with a trailing newline.
    String[] tmp = new String[txt.length() / num + 1];
    for (int i = 0; i < tmp.length; i++) {
      if (i != tmp.length - 1) {
        tmp[i] = txt.substring(i * num, (i + 1) * num);
        tmp[i] += "\n";
      } else {
        tmp[i] = txt.substring(i * num, txt.length());
      }
      s += tmp[i];
    }
    return s;
  }

  /**
   * 判断字符串是否只包含数字
   */
  public static boolean isNumeric(String str) {
    // Scans from the end; an empty string returns true, and any Unicode digit passes, but a sign
    // or decimal point does not.
    for (int i = str.length(); --i >= 0; ) {
      if (!Character.isDigit(str.charAt(i)))
        return false;
    }
    return true;
  }
}
