package com.galredex.estadisticasdeportivas.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stores bitmaps in an app-private directory, one file per id.
 */
public class FileUtils {

    /**
     * Saves a format file from his bitmap
     *
     * @param context
     * @param photoFolder
     * @param photoExtension
     * @param bitmapImage
     * @param imageId
     * @return
     */
    public String saveToInternalStorage(Context context, String photoFolder, String photoExtension, Bitmap bitmapImage, long imageId) {

        String filePhotoAbsolutePath;

        // A null bitmap writes nothing and returns null.
        if (bitmapImage == null) {
            filePhotoAbsolutePath = null;
        } else {

            ContextWrapper contextWrapper = new ContextWrapper(context);

            // private app directory for photoFolder
            File directory = contextWrapper.getDir(photoFolder, Context.MODE_PRIVATE);

            // If the file already exists, the existing picture is replaced.
            File filePhoto = new File(directory, String.valueOf(imageId) + photoExtension);
            if (filePhoto.exists()) {
                filePhoto.delete();
            }

            // Write the bitmap to the file
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filePhoto);
                // Always encoded as PNG whatever the extension, and the quality value has no
                // effect on PNG.
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The path is returned even when the write above threw, so the file may be missing or
            // incomplete.
            filePhotoAbsolutePath = filePhoto.getAbsolutePath();
        }

        // return the absolute path of filePhoto to use it to retrieve the photo later
        return filePhotoAbsolutePath;
    }

    /**
     * Deletes an image given a file name
     *
     * @param context
     * @param photoFolder
     * @param photoExtension
     * @param imageId
     */
    public void removeFileIfExists(Context context, String photoFolder, String photoExtension, long imageId) {

        ContextWrapper contextWrapper = new ContextWrapper(context);

        // private app directory for photoFolder
        File directory = contextWrapper.getDir(photoFolder, Context.MODE_PRIVATE);

        // Delete the file if it exists
        File filePhoto = new File(directory, String.valueOf(imageId) + photoExtension);
        if (filePhoto.exists()) {
            filePhoto.delete();
        }
    }
}
