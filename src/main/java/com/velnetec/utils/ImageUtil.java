/*
 * Prepares bitmaps for printing: one method rotates and rescales through a single matrix, the
 * other reduces a bitmap to pure black and white by error diffusion, gated on ParameterUtil's
 * threshold type and a threshold kept in SharedPreferencesUtil.
 */
package com.velnetec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

public class ImageUtil {

	public static Bitmap handleBitmap(Bitmap bitmap, float newWidth, float newHeight, int angle) {
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		Log.e("handleBitmap", "height="+height+",newBitmapH="+newHeight);

		boolean swapAxes = Math.abs(angle % 180) == 90;
		float scaleWidth = newWidth / (swapAxes ? height : width);
		float scaleHeight = newHeight / (swapAxes ? width : height);
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		if(angle % 360 != 0){
			matrix.setRotate(angle, bitmap.getWidth()/2, bitmap.getHeight()/2);
		}

		Log.e("handleBitmap", "scaleWidth="+scaleWidth);
		Log.e("handleBitmap", "scaleHeight="+scaleHeight);
		// postScale runs after the rotation, so scaling applies along the rotated axes.
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}


   public static Bitmap convertGreyImgByFloyd(Bitmap bitmap, Context context) {
	   // Returns the input bitmap itself, unconverted, unless the configured type is
	   // FLOYD_STEINBERY.
	   if( ParameterUtil . getBitmapTowValuedType(context)
			   != ParameterUtil . TowValuedType .FLOYD_STEINBERY){
		   return bitmap;
	   }
	   int parameter = 128;
		String sharpenValue1 = SharedPreferencesUtil.getContentByKey("convertGreyImgByFloyd", context);
		if(sharpenValue1!=null){
			try {
				parameter = Integer.valueOf(sharpenValue1);
			}catch (Exception e){
				// A stored value that fails to parse is overwritten with the default 128.
				SharedPreferencesUtil.setContentByKey("convertGreyImgByFloyd",String.valueOf(parameter),context);
			}
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];//将原位图的像素点存入pix,argb,每个int由4个字节组成，其一次是a,r,g,b
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] gray = new int[width * height];
		//遍历位图每个像素，色彩模式转化
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int index = width * i + j;//一维数组模拟二维数组下标
				int pix = pixels[index];//每个点的像素值
				int red = (pix&0x00FF0000)>>16;//取红色的像素值
				int green = (pix&0x0000FF00)>>8;//取绿色的像素值
				int blue = (pix&0x000000FF);//取蓝色的像素值
				gray[index] = (int) (0.299 * red + 0.587 * green + 0.114 * blue);
			}
		}
		//遍历图像，计算每个像素的误差
		int a;
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int index = width * i + j;
				int gray2 = gray[index];
				// Pixels strictly above the threshold become opaque white, the rest opaque black;
				// gray here may already be pushed outside 0 to 255 by earlier error.
				if(gray2 > parameter){
					pixels[index] = 0xFFFFFFFF;
					a = gray2 -255;
				}else{
					pixels[index] = 0xFF000000;
					a = gray2 + 0;
				}
				// Gray 200 turns white with a = -55, giving -20 right, -20 down and -13
				// down-right, as integer division truncates toward zero.
				if(j < (width - 1) && i < (height - 1)){//右下
					int gray3 = gray[index + 1];
					int gray4 = a * 3/8;
					gray[index + 1] = gray3 + gray4;
					gray4 = gray[(i + 1) * width + j ];
					gray[(i + 1) * width + j] = gray4 + a*3/8;
					gray[(i + 1) * width + j +1] += a/4;
				}
				else if(j == (width - 1) && i < (height - 1)){//最后一列
					// On the last column only the pixel below receives error, at 3/8.
					int gray3 = gray[(i + 1) * width + j];
					gray[(i + 1) * width + j] = gray3 + a*3/8;
				}
				else if(j < (width - 1) && i == (height - 1)){//最后一行
					// On the last row only the right neighbour receives error, at 1/4; the final
					// pixel passes its error nowhere.
					gray[index + 1] = gray[index + 1] + a/4;
				}
			}
		}
		//勾画新图像并画图
		Bitmap mBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.RGB_565);
		//新建一张空白图片，使色彩模式与配置相同
		mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// The result is RGB_565 and so has no alpha; the source bitmap is not modified.
		return mBitmap;
	}
}
