package com.seldeno.sdk.ir;

/**
 * 判断基本数据
 */
public final class Preconditions {
   /**
    * 判断对象非空
    * @param obj 非空对象
    * @param <T> 任意类型
    * @return 非空对象
    */
   public static <T> T requireNonNull(final T obj) {
      // Throws with no message, so the stack trace is the only clue to which argument was null.
      if (obj == null) {
         throw new NullPointerException();
      }
      return obj;
   }

   /**
    * 判断条件
    * @param flag 条件
    */
   public static void checkArgument(final boolean flag) {
      // Same as above: an IllegalArgumentException with no message.
      if (!flag) {
         throw new IllegalArgumentException();
      }
   }
}
