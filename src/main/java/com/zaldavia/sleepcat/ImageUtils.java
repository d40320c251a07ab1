/*
 * Turns a content Uri into a file-system path through MediaStore queries, and writes a JPEG copy
 * of an image file decoded at a reduced size so that its longer side comes close to a given
 * length. saveScaledJpeg calls the private decodeSampledBitmap, which reads the image bounds first
 * and then decodes with a sample size. getRealPathFromUri shares no state with the other two
 * methods.
 */
package com.zaldavia.sleepcat;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 这是一个图片的工具类  有转换路径，缩放图片，保存压缩好得图片的相关方法
 * 
 */
public final class ImageUtils
{
	/**
	 * 通过Uri返回File文件路径
	 */
	public static String getRealPathFromUri(Context context, Uri uri)
	{
		// Any failure here is caught and leaves path at this starting value. That covers a null
		// cursor, no matching row, a missing column or a malformed id.
		String path = "";
		
		// Document Uris are only recognised above API 18; older versions and all other Uris query
		// the Uri itself for the DATA column.
		if (Build.VERSION.SDK_INT > 18)
		{
			if (DocumentsContract.isDocumentUri(context, uri))
			{
				try
				{
					String picuri = DocumentsContract.getDocumentId(uri);
					// A document id such as "image:42" gives the row id "42"; an id without a
					// colon throws, and the catch below swallows it.
					String picid = picuri.split(":")[1];
					String[] columns = { MediaStore.Images.Media.DATA };
					String selection = MediaStore.Images.Media._ID + "=?";
					Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, new String[] { picid },
							null);
					int column_index = cursor.getColumnIndex(columns[0]);
					// With no matching row the path keeps its starting value.
					if (cursor.moveToFirst())
					{
						path = cursor.getString(column_index);
					}
					cursor.close();
				}
				catch (Exception e)
				{}
			}
			else
			{
				try
				{
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor actualimagecursor = context.getContentResolver().query(uri, proj, null, null, null);
					int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// The result of moveToFirst isn't checked; on an empty cursor getString throws
					// and the catch leaves path as it was.
					actualimagecursor.moveToFirst();
					path = actualimagecursor.getString(actual_image_column_index);
					actualimagecursor.close();
				}
				catch (Exception e)
				{}
			}
		}
		else
		{
			try
			{
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = context.getContentResolver().query(uri, proj, null, null, null);
				int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualimagecursor.moveToFirst();
				path = actualimagecursor.getString(actual_image_column_index);
				actualimagecursor.close();
			}
			catch (Exception e)
			{}
		}
		
		return path;
	}
	
	/**
	 * 读取图片文件，并且把图片进行缩小到指定范围
	 * 
	 * @param path 读取文件的路径
	 * @param maxlenth 最大的边的长度，等比例缩放
	 * @return 缩放后的图片
	 */
	private static Bitmap decodeSampledBitmap(String path, int maxlenth)
	{
		try
		{
			// The first decode only fills outWidth and outHeight, because with inJustDecodeBounds
			// set BitmapFactory returns no bitmap; the flag must be cleared before the real
			// decode.
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, option);
			option.inJustDecodeBounds = false;
			int w = option.outWidth;
			int h = option.outHeight;
			
			// Division rounded up gives the sample size; for example, w = 4000 and maxlenth = 1024
			// give 4. A side within maxlenth gives 1, no downsampling, and a
			// maxlenth of 0 throws and the method returns null.
			option.inSampleSize = w > h ? (w - 1) / maxlenth + 1 : (h - 1) / maxlenth + 1;
			
			// With the -1 that saveScaledJpeg's doc allows, a width of 4000 gives (3999)/-1 + 1 =
			// -3998, which BitmapFactory treats as 1, so the image decodes at full size. A file
			// that can't be decoded yields null here.
			return BitmapFactory.decodeFile(path, option);
		}
		catch (Exception e)
		{}
		
		return null;
	}
	
	/**
	 * 将某图片文件保存为Jpeg格式文件
	 * 
	 * @param originalPath 原文件路径
	 * @param save 要保存的路径
	 * @param maxlenth 进行缩小的标准 ，不用则请写-1
	 * @return 成功返回true
	 */
	public static Boolean saveScaledJpeg(String originalPath, File save, int maxlenth)
	{
		FileOutputStream out = null;
		// Decoding runs before save is touched, so this step only reads originalPath.
		Bitmap bitmap = decodeSampledBitmap(originalPath, maxlenth);
		try
		{
			// Any existing file at save is removed before the bitmap is checked, even when
			// decoding failed.
			if (save.exists())
			{
				save.delete();
			}
			out = new FileOutputStream(save);
			if (bitmap != null)
			{
				// The stream is closed either way; a failed compression returns false.
				boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				// The bitmap's pixels are released once written; the bitmap isn't used after this.
				bitmap.recycle();
				if (!compressed)
				{
					save.delete();
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		catch (FileNotFoundException e)
		{
			// A partly written file is deleted, so no truncated JPEG stays behind on failure.
			save.delete();
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			save.delete();
			e.printStackTrace();
			return false;
		}
		// Reached only when a bitmap was decoded and compress reported success.
		return true;
	}
}
