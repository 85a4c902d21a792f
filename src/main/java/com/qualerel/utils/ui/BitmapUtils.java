/*
 * Decodes, resizes, rotates, captures and saves Android bitmaps, and reads the EXIF rotation and
 * GPS tags. Scaled decoding takes two passes: decodeBounds reads only the image size,
 * calculateInSampleSize picks a power-of-two reduction from it, and the second decode reuses the
 * same options. decodeFileScaledRotated feeds that result to rotate, which shares applyMatrix with
 * scale. applyMatrix recycles its input whenever it produces a new bitmap, so callers must not
 * reuse a bitmap they passed to rotate or scale. Every method except calculateInSampleSize first
 * asks PatchProxy whether to return its result instead.
 */
package com.qualerel.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

@NBSInstrumented
public class BitmapUtils {

	/**
	 * decodeFile with specified sample size
	 *
	 * @param path
	 *            file path
	 * @param sampleSize
	 *            sample size for scaling
	 * @return scaled bitmap
	 */
	public static Bitmap decodeFileSampled(String path, int sampleSize) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path,new Integer(sampleSize)},null,changeQuickRedirect,true,37279,new Class[]{String.class,Integer.TYPE},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			// An inSampleSize of N keeps about one pixel in N per axis; for example, 2 turns a
			// 4000x3000 file into roughly 2000x1500.
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;

			return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
		}
	}

	/**
	 * decode file without allocating pixel storage.
	 *
	 * @return decoded bounds
	 */
	public static BitmapFactory.Options decodeBounds(String path) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path},null,changeQuickRedirect,true,37276,new Class[]{String.class},BitmapFactory.Options.class);
		if(result.isSupported){
			return (BitmapFactory.Options)result.result;
		}else{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// With this flag set, the decode allocates no pixels and returns null; only outWidth,
			// outHeight and related fields are filled, which is why the options object itself is
			// returned.
			options.inJustDecodeBounds = true;
			NBSBitmapFactoryInstrumentation.decodeFile(path, options);

			return options;
		}
	}

	/**
	 * decode file with specified expected size.
	 *
	 * @param path
	 *            file path
	 * @param reqHeight
	 *            expected bitmap height
	 * @param reqWidth
	 *            expected bitmap width
	 */
	public static Bitmap decodeFileScaled(String path, int reqHeight, int reqWidth) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path,new Integer(reqHeight),new Integer(reqWidth)},null,changeQuickRedirect,true,37278,new Class[]{String.class,Integer.TYPE,Integer.TYPE},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			// The options from the bounds pass carry outWidth and outHeight into
			// calculateInSampleSize; reqHeight comes before reqWidth in both signatures.
			final BitmapFactory.Options options = decodeBounds(path);
			options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);
			// Must be reset, otherwise this second decode would again read only the bounds and the
			// method would return null.
			options.inJustDecodeBounds = false;

			return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
		}
	}

	/**
	 * decode file and rotated by specified rotation
	 *
	 * @param path
	 *            file path
	 * @param rotation
	 *            rotation degrees
	 * @param reqHeight
	 *            expected bitmap height
	 * @param reqWidth
	 *            expected bitmap width
	 */
	public static Bitmap decodeFileScaledRotated(String path, int rotation, int reqHeight, int reqWidth) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path,new Integer(rotation),new Integer(reqHeight),new Integer(reqWidth)},null,changeQuickRedirect,true,37291,new Class[]{String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			final Bitmap decodedBitmap = decodeFileScaled(path, reqHeight, reqWidth);
			// rotate passes a null bitmap straight through and returns the same instance for
			// multiples of 360, so those cases add no extra copy.
			return rotate(decodedBitmap, rotation);
		}
	}

	/**
	 * rotate bitmap
	 */
	public static Bitmap rotate(final Bitmap bitmap, int degrees) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap,new Integer(degrees)},null,changeQuickRedirect,true,37282,new Class[]{Bitmap.class,Integer.TYPE},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			if (bitmap == null) {
				return null;
			}

			// Covers 0, 360, -360 and so on: the same instance comes back unrecycled, while any
			// other angle returns a new bitmap and recycles this one.
			if (degrees % 360 == 0) {
				return bitmap;
			}

			final Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			return applyMatrix(bitmap, matrix);
		}
	}

	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bmp1,bmp2},null,changeQuickRedirect,true,37290,new Class[]{Bitmap.class,Bitmap.class},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			int w = bmp1.getWidth();
			int h = bmp1.getHeight();

			// The copy is a mutable ARGB_8888 bitmap so that a Canvas can draw on it; bmp1 and
			// bmp2 are left untouched.
			Bitmap bmOverlay = bmp1.copy(Bitmap.Config.ARGB_8888, true);
			int w2 = bmp2.getWidth();
			int h2 = bmp2.getHeight();
			Canvas canvas = new Canvas(bmOverlay);
			// Centres bmp2 with integer offsets: a 100x100 bmp1 and a 40x30 bmp2 give left 30 and
			// top 35; a larger bmp2 gets negative offsets and is clipped at the edges.
			canvas.drawBitmap(bmp2, (w - w2) / 2, (h - h2) / 2, null);
			return bmOverlay;
		}
	}

	/**
	 * scale bitmap with specified width and height
	 */
	public static Bitmap scale(final Bitmap bitmap, int width, int height) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap,new Integer(width),new Integer(height)},null,changeQuickRedirect,true,37283,new Class[]{Bitmap.class,Integer.TYPE,Integer.TYPE},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			// A matching size returns the input itself, unrecycled; any other size goes through
			// applyMatrix and recycles the input.
			if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
				return bitmap;
			}

			// Factors are cut, not rounded, to four decimals: a width of 100 from 300 gives 0.3333
			// rather than 0.33333334.
			final float scaleX = new BigDecimal(width).divide(new BigDecimal(bitmap.getWidth()), 4, BigDecimal.ROUND_DOWN).floatValue();
			final float scaleY = new BigDecimal(height).divide(new BigDecimal(bitmap.getHeight()), 4, BigDecimal.ROUND_DOWN).floatValue();
			final Matrix scaleMatrix = new Matrix();
			scaleMatrix.postScale(scaleX, scaleY);
			return applyMatrix(bitmap, scaleMatrix);
		}
	}

	/**
	 * apply matrix to scale and/or transform the bitmap
	 */
	private static Bitmap applyMatrix(Bitmap bitmap, Matrix matrix) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap,matrix},null,changeQuickRedirect,true,37284,new Class[]{Bitmap.class,Matrix.class},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			// Passing true filters the result for smoother scaling. createBitmap can return the
			// source itself when nothing changes, which is why recycling is guarded by the
			// identity check below.
			final Bitmap dstBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (dstBitmap != bitmap) {
				// 释放原bitmap
				bitmap.recycle();
			}

			return dstBitmap;
		}
	}

	/**
	 * calculate sample size for the expected size
	 *
	 * @param options
	 *            bitmap options
	 * @param reqHeight
	 *            expected height
	 * @param reqWidth
	 *            expected width
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {
		// Raw height and width of image
		final int height = options.outHeight;
		// Only the outHeight and outWidth fields of options are read, so a bounds-only decode is
		// enough input.
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Take outHeight 4000, outWidth 3000, reqHeight 1000 and reqWidth 750. The halves are 2000
		// and 1500. Size 1 passes (2000>=1000, 1500>=750) and becomes 2; size 2 passes
		// (1000>=1000, 750>=750) and becomes 4; size 4 fails (500<1000). So 4 is returned and the
		// decode comes out near 1000x750. An image no larger than the request in either dimension
		// keeps 1.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2
			// and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Calculate sample size of a file
	 */
	public static int sampleSizeOf(String path, int reqHeight, int reqWidth) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path,new Integer(reqHeight),new Integer(reqWidth)},null,changeQuickRedirect,true,37277,new Class[]{String.class,Integer.TYPE,Integer.TYPE},Integer.TYPE);
		if(result.isSupported){
			return (Integer)result.result;
		}else{
			// The bounds-only pass decodes no pixels, so this is a cheap way to learn the factor
			// decodeFileScaled would use for the same file and sizes.
			final BitmapFactory.Options options = BitmapUtils.decodeBounds(path);

			// Calculate inSampleSize
			return calculateInSampleSize(options, reqHeight, reqWidth);
		}
	}
	
	/**
	 * capture a view
	 *
	 * @param config
	 *            {@link Bitmap.Config#ARGB_8888} if contains translucent, or {@link Bitmap.Config#RGB_565}
	 */
	public static Bitmap captureView(View view, Bitmap.Config config) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view,config},null,changeQuickRedirect,true,37275,new Class[]{View.class,Bitmap.Config.class},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			Bitmap bitmap = null;

			// A null view yields null. Otherwise the view's current width and height are used, so
			// it must already be laid out with a non-zero size, which createBitmap requires.
			if (view != null) {
				bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
				final Canvas canvas = new Canvas(bitmap);
				view.draw(canvas);
			}

			return bitmap;
		}
	}

	/**
	 * decode resource as ARGB_8888
	 */
	public static Bitmap decodeResource(Context context,int resId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context,new Integer(resId)},null,changeQuickRedirect,true,37273,new Class[]{Context.class,Integer.TYPE},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			return decodeResourceWithConfig(context,resId, Bitmap.Config.ARGB_8888);
		}
	}

	/**
	 * decode resource with a specified bitmap Config
	 * @param context android上下文
	 * @param resId 资源id
	 * @param inPreferredConfig  preferred config
	 */
	public static Bitmap decodeResourceWithConfig(Context context, int resId, Bitmap.Config inPreferredConfig) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context,new Integer(resId),inPreferredConfig},null,changeQuickRedirect,true,37274,new Class[]{Context.class,Integer.TYPE,Bitmap.Config.class},Bitmap.class);
		if(result.isSupported){
			return (Bitmap)result.result;
		}else{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = inPreferredConfig;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// The stream is closed in the finally block whether or not decoding throws; an
			// IOException from close is swallowed so that it cannot replace the decoded result.
			InputStream is = context.getResources().openRawResource(resId);
			try {
				return NBSBitmapFactoryInstrumentation.decodeStream(is, null, options);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * 保存bitmap为文件
	 *
	 * @throws IOException
	 */
	public static void saveBitmapWithQuality(Bitmap bitmap,Bitmap.CompressFormat format,int quality,File saveFile) throws IOException {
		if(PatchProxy.proxy(new Object[]{bitmap,format,new Integer(quality),saveFile},null,changeQuickRedirect,true,37287,new Class[]{Bitmap.class,Bitmap.CompressFormat.class,Integer.TYPE,File.class},Void.TYPE).isSupported){
			return;
		}else{
			// A null or recycled bitmap and a null file are ignored without error, and no file is
			// written.
			if (bitmap != null && !bitmap.isRecycled() && saveFile != null) {
				final File parentFile = saveFile.getParentFile();

				// Missing parent directories are created first; if that fails, an IOException is
				// thrown before any file is opened.
				if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
					throw new IOException("Can not mkdirs: " + parentFile);
				}

				final FileOutputStream fos = new FileOutputStream(saveFile);
				try {
					// The boolean result of compress is not checked; the quality value has no
					// effect for PNG, which is lossless.
					bitmap.compress(format, quality, fos);

					fos.flush();
				} finally {
					// Closing in finally releases the file even when compress or flush throws.
					fos.close();
				}
			}
		}
	}
	
	/**
	 * 保存bitmap为文件
	 *
	 * @throws IOException
	 */
	public static void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, File saveFile) throws IOException {
		if(PatchProxy.proxy(new Object[]{bitmap,format,saveFile},null,changeQuickRedirect,true,37286,new Class[]{Bitmap.class,Bitmap.CompressFormat.class,File.class},Void.TYPE).isSupported){
			return;
		}else{
			// 100 is the highest quality that compress accepts.
			saveBitmapWithQuality(bitmap, format, 100, saveFile);
		}
	}
	
	/**
	 * 保存bitmap为文件
	 * 
	 * @throws IOException
	 */
	public static void saveBitmapToPath(Bitmap bitmap, Bitmap.CompressFormat format, String filepath) throws IOException {
		if(PatchProxy.proxy(new Object[]{bitmap,format,filepath},null,changeQuickRedirect,true,37285,new Class[]{Bitmap.class,Bitmap.CompressFormat.class,String.class},Void.TYPE).isSupported){
			return;
		}else{
			final File file = new File(filepath);
			saveBitmap(bitmap, format, file);
		}
	}
	
	/**
	 * 保存视图快照为png
	 *
	 * @throws IOException
	 */
	public static void saveViewAsPng(View view, File saveFile) throws IOException {
		if(PatchProxy.proxy(new Object[]{view,saveFile},null,changeQuickRedirect,true,37288,new Class[]{View.class,File.class},Void.TYPE).isSupported){
			return;
		}else{
			// ARGB_8888 keeps transparent pixels, which PNG can store; the captured bitmap is not
			// recycled after saving.
			final Bitmap bitmap = captureView(view, Bitmap.Config.ARGB_8888);
			saveBitmap(bitmap, Bitmap.CompressFormat.PNG, saveFile);
		}
	}

	/**
	 * 保存视图快照为jpg
	 * 
	 * @throws IOException
	 */
	public static void saveViewAsJpeg(View view, File saveFile) throws IOException {
		if(PatchProxy.proxy(new Object[]{view,saveFile},null,changeQuickRedirect,true,37289,new Class[]{View.class,File.class},Void.TYPE).isSupported){
			return;
		}else{
			// JPEG stores no alpha, so the smaller RGB_565 configuration is used for the capture.
			final Bitmap bitmap = captureView(view, Bitmap.Config.RGB_565);
			saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, saveFile);
		}
	}

	/**
	 * read rotation degrees from a file
	 *
	 * @return rotation degrees
	 */
	public static int readRotationDegrees(String filePath) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath},null,changeQuickRedirect,true,37280,new Class[]{String.class},Integer.TYPE);
		if(result.isSupported){
			return (Integer)result.result;
		}else{
			try {
				int rotation = 0;
				ExifInterface exif = new ExifInterface(filePath);
				int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				// Only the three pure rotations map to degrees; normal, missing and mirrored
				// orientations all give 0, as does an unreadable file through the catch below. The
				// result can be passed to rotate or decodeFileScaledRotated.
				switch (exifRotation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
				}

				return rotation;
			} catch (IOException e) {

			}

			return 0;
		}
	}

	/**
	 * 通过gps标签读取经纬度信息
	 *
	 * @return gps[0]为经度;gps[1]为纬度
	 */
	public static String[] readGpsCoordinates(String filePath) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath},null,changeQuickRedirect,true,37281,new Class[]{String.class},String[].class);
		if(result.isSupported){
			return (String[])result.result;
		}else{
			try {
				final ExifInterface exif = new ExifInterface(filePath);
				// These are the raw EXIF attribute strings, not decimal degrees. Either element is
				// null when its tag is absent, while an IOException makes the whole result null.
				String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
				String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);

				return new String[] { longitude, latitude };
			} catch (IOException e) {
			}

			return null;
		}
	}
	
	/**
	 * Passed to every PatchProxy.proxy call here; this class never assigns it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
}
