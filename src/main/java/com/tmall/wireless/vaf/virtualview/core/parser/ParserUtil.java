/*
 * Chooses a parser type for an expression and parses integers without throwing; SimpleELParser
 * uses the integer routine to tell numeric path segments from names.
 */
package com.tmall.wireless.vaf.virtualview.core.parser;

import android.text.TextUtils;

import com.libra.Utils;

public class ParserUtil {
   public static Parser create(String expr) {

      // Strings of three characters or fewer fall back to SimpleELParser. Longer ones go to
      // ThreeUnknownELParser when Utils.isThreeUnknown accepts them. Otherwise the first two
      // characters and the last are stripped, and an if( prefix selects ConditionParser.
      if (!TextUtils.isEmpty(expr) && expr.length() > 3) {
         if (Utils.isThreeUnknown(expr)) {
            return new ThreeUnknownELParser();
         } else {
            String content = expr.substring(2, expr.length() - 1).trim();
            if (content.startsWith("if(") || content.startsWith("if (") || content.startsWith("if  (")) {
               return new ConditionParser();
            } else {
               return Utils.isEL(expr) ? new SimpleELParser() : new StringTemplateParser();
            }
         }
      } else {
         return new SimpleELParser();
      }
   }

   public static int parseDecimalInt(String str) {
      byte radix = 10;
      return parseIntWithRadix(str, radix);
   }

   /**
    * Follows the digit-by-digit scheme of Integer.parseInt but returns Integer.MIN_VALUE for null,
    * bad radix, empty, lone-sign, non-digit or overflowing input. The literal -2147483648 also
    * yields that value, so callers read it as non-numeric.
    */
   public static int parseIntWithRadix(String org, int radix) {
      if (org == null) {
         return Integer.MIN_VALUE;
      } else if (radix < 2) {
         return Integer.MIN_VALUE;
      } else if (radix > 36) {
         return Integer.MIN_VALUE;
      } else {
         int result = 0;
         boolean negative = false;
         int i = 0;
         int len = org.length();
         int limit = -2147483647;
         if (len > 0) {
            char firstChar = org.charAt(0);
            if (firstChar < 48) {
               if (firstChar == 45) {
                  negative = true;
                  limit = Integer.MIN_VALUE;
               } else if (firstChar != 43) {
                  return Integer.MIN_VALUE;
               }

               if (len == 1) { // Cannot have lone "+" or "-"
                  return Integer.MIN_VALUE;
               }

               i++;
            }

            int multmin = limit / radix;

            while (i < len) {
               // Accumulating negatively avoids surprises near MAX_VALUE
               int digit = Character.digit(org.charAt(i++), radix);
               if (digit < 0) {
                  return Integer.MIN_VALUE;
               }
               if (result < multmin) {
                  return Integer.MIN_VALUE;
               }
               result *= radix;
               if (result < limit + digit) {
                  return Integer.MIN_VALUE;
               }
               result -= digit;
            }
         } else {
            return Integer.MIN_VALUE;
         }
         // The sum is kept negative: "12" builds -1 then -12 and is negated to 12, while "-12"
         // returns -12 as is.
         return negative ? result : -result;
      }
   }
}
