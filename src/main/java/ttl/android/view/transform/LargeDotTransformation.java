/*
 * Masks text by showing each of its characters as a large dot, while the view keeps the real text.
 * getInstance hands out one shared instance, created on first use. getTransformation wraps the
 * source in a MaskedCharSequence whose length is read from the source on each call, so the mask
 * follows edits to that source. Slices and toString give the same dot for every position.
 */
package ttl.android.view.transform;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import java.util.Arrays;

public class LargeDotTransformation extends PasswordTransformationMethod
{
   private static LargeDotTransformation instance;

   private LargeDotTransformation()
   {

   }

   public static LargeDotTransformation getInstance()
   {
      if (instance == null)
         instance = new LargeDotTransformation();
      return instance;
   }

   @Override
   public CharSequence getTransformation(CharSequence source, View view)
   {
      // The source is wrapped, not copied. A later length() call therefore reports the source's
      // length at that moment.
      return new MaskedCharSequence(source);
   }

   // Shows every character as a large dot while keeping the original text
   private static class MaskedCharSequence implements CharSequence
   {
      /**
       * The masked view reads only the source's length and slices; it never returns the source's
       * characters.
       */
      private CharSequence source;

      public MaskedCharSequence(CharSequence source)
      {
         this.source = source;
      }

      @Override
      public char charAt(int index)
      {
         // Every index gives the same dot; subSequence and toString below give dots as well.
         return '\u2B24';
      }

      @Override
      public int length()
      {
         return source.length();
      }

      @Override
      public CharSequence subSequence(int start, int end)
      {
         // The slice of the source is wrapped again, so a substring also shows dots and has the
         // length end minus start.
         return new MaskedCharSequence(source.subSequence(start, end));
      }

      @Override
      public String toString()
      {
         char[] dots = new char[source.length()];
         Arrays.fill(dots, '\u2B24');
         return new String(dots);
      }
   }
}
