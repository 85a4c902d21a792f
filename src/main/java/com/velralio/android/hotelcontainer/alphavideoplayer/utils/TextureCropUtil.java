/*
 * Builds a 20-float vertex array for drawing a video texture on a surface. It has four vertices in
 * bottom-left, bottom-right, top-left, top-right order, each with an x, y, z position in the -1..1
 * range followed by u, v texture coordinates. calculateCropCoords first derives per-side ratios by
 * comparing the surface and video aspect ratios. The scale type then decides between two helpers:
 * createCropCoords trims the texture so it covers the surface, and createZoomCoords shrinks the
 * quad so the whole frame fits. In every case u is taken from the right half of the texture, 0.5
 * to 1.0.
 */
package com.velralio.android.hotelcontainer.alphavideoplayer.utils;

import com.velralio.android.hotelcontainer.alphavideoplayer.model.ScaleType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 纹理裁剪工具类
 */
public class TextureCropUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static float[] calculateCropCoords(
			ScaleType scaleType, float surfaceWidth, float surfaceHeight,
			float videoWidth, float videoHeight) {

		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scaleType, new Float(surfaceWidth), new Float(surfaceHeight), new Float(videoWidth), new Float(videoHeight)}, null, changeQuickRedirect, true, 1155, new Class[]{ScaleType.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, float[].class);
		if (proxy.isSupported) {
			return (float[]) proxy.result;
		}

        // Sizes are not checked, so a zero height gives an infinite or NaN float rather than an
        // exception.
        float surfaceRatio = surfaceWidth / surfaceHeight;

        float surfaceScaleX = 0;
        float surfaceScaleY = 0;

        float videoRatio = videoWidth / videoHeight;


        // view比视频更宽
        if (surfaceRatio > videoRatio) {//普通视频缩放

            float adjustVideoHeight = surfaceWidth / videoRatio;
            surfaceScaleX = 0;
            surfaceScaleY = (1.0f - surfaceHeight / adjustVideoHeight) / 2;

        }
        // view比视频更窄
        else {

            float adjustVideoWidth = surfaceHeight * videoRatio;
            surfaceScaleX = (1.0f - surfaceWidth / adjustVideoWidth) / 2;
            surfaceScaleY = 0;

        }

        // A null scaleType throws NullPointerException at this switch.
        switch (scaleType) {


            case ScaleAspectFill: // 裁剪居中，不会拉伸形变

				// With the example, u runs from 0.5 + 0.25/2 = 0.625 to 1 - 0.125 = 0.875, cutting
				// a quarter of the sampled width from each side.
				return createCropCoords(surfaceScaleX, surfaceScaleY, surfaceScaleX, surfaceScaleY);

            case ScaleAspectFitCenter: // 缩放居中，不会拉伸形变

                // Fit works the ratios out the other way, as empty margins. The example video
                // scaled to the surface width is 500 high, so surfaceScaleY = (1 - 500/1000) / 2 =
                // 0.25 and the quad spans y from -0.5 to 0.5.
                surfaceScaleX = 0;
                surfaceScaleY = 0;

                // view比视频更宽
                if (surfaceRatio > videoRatio) {

                    float adjustVideoWidth = surfaceHeight * videoRatio;
                    surfaceScaleX = (1.0f - adjustVideoWidth / surfaceWidth) / 2;
                    surfaceScaleY = 0;
                }
                // view比视频更窄
                else {

                    float adjustVideoHeight = surfaceWidth / videoRatio;
                    surfaceScaleX = 0;
                    surfaceScaleY = (1.0f - adjustVideoHeight / surfaceHeight) / 2;
                }


				return createZoomCoords(surfaceScaleX, surfaceScaleY, surfaceScaleX, surfaceScaleY);

			case TopFill: // 裁剪顶部，不会拉伸形变

				// The one-edge variants double the one-side ratio so all the excess moves to one
				// edge. With 0.1 per side, TopFill keeps the top and crops 0.2 from the bottom.
				return createCropCoords(surfaceScaleX, 0, surfaceScaleX, (surfaceScaleY * 2));

			case BottomFill: // 裁剪底部，不会拉伸形变

				return createCropCoords(surfaceScaleX, (surfaceScaleY * 2), surfaceScaleX, 0);

			case RightFill: // 裁剪右边，不会拉伸形变

				return createCropCoords(surfaceScaleX * 2, surfaceScaleY, 0, surfaceScaleY);

			case LeftFill: // 裁剪左边，不会拉伸形变

				return createCropCoords(0, surfaceScaleY, surfaceScaleX * 2, surfaceScaleY);

			case TopFit: // 显示顶部，不会拉伸形变


				surfaceScaleX = 0;
				surfaceScaleY = 0;

				// This skips the aspect-ratio test and uses the frame height at full surface
				// width. A 1000x1000 surface with a ratio-2 video gives (1 - 500/1000) / 2 = 0.25,
				// so the quad spans y from 0 to 1 and the bottom half stays empty.
				surfaceScaleY = (1.0f - (surfaceWidth / videoRatio) / surfaceHeight) / 2;
				return createZoomCoords(surfaceScaleX, 0, surfaceScaleX, surfaceScaleY * 2);

			case BottomFit: // 显示底部，不会拉伸形变


				surfaceScaleX = 0;
				surfaceScaleY = 0;

				surfaceScaleY = (1.0f - (surfaceWidth / videoRatio) / surfaceHeight) / 2;
				return createZoomCoords(surfaceScaleX, surfaceScaleY * 2, surfaceScaleX, 0);


			case LeftFit: // 显示左边，不会拉伸形变


				surfaceScaleX = 0;
				surfaceScaleY = 0;

				{
					// The same idea on the width: a ratio-0.5 video on a 1000x1000 surface is 500
					// wide, so surfaceScaleX = 0.25. LeftFit then spans x from -1 to 0, leaving
					// the right half empty.
					float adjustVideoWidth = surfaceHeight * videoRatio;
					surfaceScaleX = (1.0f - adjustVideoWidth / surfaceWidth) / 2;
					surfaceScaleY = 0;
				}

				return createZoomCoords(0, surfaceScaleY, surfaceScaleX * 2, surfaceScaleY);


			case RightFit: // 显示右边，不会拉伸形变


				surfaceScaleX = 0;
				surfaceScaleY = 0;

				{
					float adjustVideoWidth = surfaceHeight * videoRatio;
					surfaceScaleX = (1.0f - adjustVideoWidth / surfaceWidth) / 2;
					surfaceScaleY = 0;
				}

				return createZoomCoords(surfaceScaleX * 2, surfaceScaleY, 0, surfaceScaleY);

			default:


				// Any other scale type stretches the whole right half of the texture over the full
				// surface.
				return createCropCoords(0, 0, 0, 0);
        }


    }

	/**
	 * leftCropRatio: 左边裁剪比例
	 * topCropRatio: 顶部裁剪比例
	 * rightCropRatio: 右边裁剪比例
	 * bottomCropRatio: 底部裁剪比例
	 */
	private static float[] createCropCoords(float leftCropRatio, float topCropRatio, float rightCropRatio, float bottomCropRatio){

		// Each side crop is halved on u because the sampled width is only 0.5. v covers the full
		// 0..1 height, so the top and bottom ratios are used unhalved.
		float textureCoords[] = new float[]{
				-1.0f, -1.0f, 0.0f, 0.5f + leftCropRatio / 2, 0.0f + bottomCropRatio,
				1.0f, -1.0f, 0.0f, 1.0f - rightCropRatio / 2, 0.0f + bottomCropRatio,
				-1.0f, 1.0f, 0.0f, 0.5f + leftCropRatio / 2, 1.0f - topCropRatio,
				1.0f, 1.0f, 0.0f, 1.0f - rightCropRatio / 2, 1.0f - topCropRatio,
		};

		return textureCoords;
	}


	/**
	 * leftZoomRatio: 左边留白比例
	 * topZoomRatio: 顶部留白比例
	 * rightZoomRatio: 右边留白比例
	 * bottomZoomRatio: 底部留白比例
	 */
	private static float[] createZoomCoords(float leftZoomRatio, float topZoomRatio, float rightZoomRatio, float bottomZoomRatio){

		// Margins are doubled because positions span 2 units, while the texture coordinates stay
		// on the full right half.
		float textureCoords[] = new float[]{
				-1.0f + leftZoomRatio * 2, -1.0f + bottomZoomRatio * 2, 0.0f, 0.5f, 0.0f,
				1.0f - rightZoomRatio * 2, -1.0f + bottomZoomRatio * 2, 0.0f, 1.0f, 0.0f,
				-1.0f + leftZoomRatio * 2, 1.0f - topZoomRatio * 2, 0.0f, 0.5f, 1.0f,
				1.0f - rightZoomRatio * 2, 1.0f - topZoomRatio * 2, 0.0f, 1.0f, 1.0f,
		};

		return textureCoords;
	}

}
