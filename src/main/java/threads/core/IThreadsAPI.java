package threads.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;

public interface IThreadsAPI {

    /**
     * The current day, at its start.
     */
    @NonNull
    static Date getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Today moved by the given number of years (negative for the past).
     */
    @NonNull
    static Date getOffsetYearDate(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getToday());
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    /**
     * A PNG image drawn for a name: its first letter on a square whose colour follows the name.
     */
    @NonNull
    static byte[] getImage(@NonNull String name) {
        Preconditions.checkNotNull(name);
        String letter = name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int hash = name.hashCode();
        canvas.drawColor(Color.rgb(64 + (hash & 0x7F), 64 + ((hash >> 8) & 0x7F), 64 + ((hash >> 16) & 0x7F)));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(letter, 32, 46, paint);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        bitmap.recycle();
        return stream.toByteArray();
    }
}
