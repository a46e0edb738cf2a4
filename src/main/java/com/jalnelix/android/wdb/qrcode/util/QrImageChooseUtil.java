/*
 * Configures the image picker returned by ImagePicker.getInstance() before an image chooser is
 * shown, with one static preset per selection mode: multi-select, single without cropping,
 * rectangular crop and circular crop. Each preset only sets fields on that instance and returns
 * nothing, so settings a preset does not touch stay as an earlier call left them.
 */
package com.jalnelix.android.wdb.qrcode.util;

import com.jalnelix.imagechooser.imageChooser.ImagePicker;
import com.jalnelix.imagechooser.imageChooser.loader.PreviewImageLoader;
import com.jalnelix.imagechooser.imageChooser.loader.WdImageLoader;
import com.jalnelix.imagechooser.imageChooser.view.CropImageView;

/**
 * 图片选择工具类
 */
public class QrImageChooseUtil {


    /**
     * Default selection limit that the no-argument multiChoose passes on.
     */
    public static final int IMAGE_CHOOSE_MAX_NUM = 9;

    /**
     * 多选
     *
     * @param maxNum 最大选择个数
     */
    public static void multiChoose(int maxNum) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new WdImageLoader());
        imagePicker.setPreViewImageLoader(new PreviewImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setResumeState(false);
        imagePicker.setCrop(false);
        // maxNum is passed through unchecked.
        imagePicker.setSelectLimit(maxNum);
    }


    /**
     * 多选
     */
    public static void multiChoose() {
        // Same as multiChoose(9).
        multiChoose(IMAGE_CHOOSE_MAX_NUM);
    }


    /**
     * 单选不带裁剪
     */
    public static void singleCropChoose() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new WdImageLoader());
        // Single pick with no camera and no crop; the preview loader and selection limit are not
        // set here, so earlier values remain.
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setResumeState(false);
    }


    /**
     * 单选带方形裁剪
     */
    public static void rectCropChoose(int width) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new WdImageLoader());       //设置图片加载器
        imagePicker.setMultiMode(false);                       //设置是多选还是单选
        imagePicker.setCrop(true);                             //允许裁剪
        imagePicker.setSaveRectangle(true);                    //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        imagePicker.setFocusWidth(width);                      //裁剪框的宽度。单位像素
        // Integer division keeps the frame at 8:5, e.g. width 320 gives height 320 * 5 / 8 = 200,
        // matching the fixed 800x500 output below.
        imagePicker.setFocusHeight(width * 5 / 8);             //裁剪框的高度。单位像素
        imagePicker.setOutPutX(800);                           //保存文件的宽度。单位像素
        imagePicker.setOutPutY(500);                           //保存文件的高度。单位像素
        imagePicker.setShowCamera(true);                       //显示拍照按钮
        imagePicker.setResumeState(false);                     //是否允许恢复状态

    }


    /**
     * 单选带圆形裁剪
     */
    public static void circleCropChoose(int radius) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new WdImageLoader());       //设置图片加载器
        imagePicker.setMultiMode(false);                       //设置是多选还是单选
        imagePicker.setCrop(true);                             //允许裁剪
        imagePicker.setSaveRectangle(true);                    //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.CIRCLE);      //裁剪框的形状
        // The square frame's side is the diameter, e.g. radius 150 gives 300x300, while the saved
        // file stays 400x400 whatever the radius.
        imagePicker.setFocusWidth(radius * 2);                 //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(radius * 2);                //裁剪框的高度。单位像素
        imagePicker.setOutPutX(400);                           //保存文件的宽度。单位像素
        imagePicker.setOutPutY(400);                           //保存文件的高度。单位像素
        imagePicker.setShowCamera(true);                       //显示拍照按钮
        imagePicker.setResumeState(false);                     //是否允许恢复状态
    }

}
