/*
 * Draws an emoji span by delegating the glyph to its metadata, first filling a rectangle behind it
 * when EmojiCompat.b().i() is true, using one static fill paint shared by every span.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiSpan extends BaseEmojiSpan {
   /**
    * Created on the first getEmojiPaint call and reused after that, so its colour is read from
    * EmojiCompat.b().c() only once.
    */
   public static Paint emojiPaint;

   public EmojiSpan(EmojiMetadata metadata) {
      super(metadata);
   }

   public static Paint getEmojiPaint() {
      if (emojiPaint == null) {
         emojiPaint = (Paint)(new TextPaint());
         emojiPaint.setColor(EmojiCompat.b().c());
         emojiPaint.setStyle(Paint.Style.FILL);
      }

      return emojiPaint;
   }

   @Override
   public void draw(Canvas canvas, @SuppressLint("UnknownNullness") CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      // Highlights the span background when the emoji indicator is enabled.
      if (EmojiCompat.b().i()) {
         // The rectangle runs from x to x plus the span width and over the full line height, from
         // top to bottom, and is drawn before the glyph so the glyph sits on top.
         canvas.drawRect(x, (float)top, x + (float)this.getWidth(), (float)bottom, getEmojiPaint());
      }

      this.getMetadata().draw(canvas, x, (float)y, paint);
   }
}
