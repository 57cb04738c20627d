/*
 * Measures and clears cached files on external storage. The size of the zgws folder is computed on
 * the calling thread by executeMyFileSize, or on an AsyncTask by executeFile, which stores the
 * text in allsize and broadcasts it as "updatebuffer". Both measure by recursing through
 * getFileSize and formatting with FormetFileSize. clearBuffer asks for confirmation and then runs
 * DeleteAllFileAsyTask, which deletes the files under FilePathUtils.SDCARD_ROOT_PATH and shows a
 * toast. sizeInaccordancewith separately checks that a file is non-empty and at most 10 MB.
 */
package net.dravator.temple.communits;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

import net.dravator.temple.app.App;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.file.tools.FilePathUtils;
import net.dravator.wdxh.activity.R;

public class GetFileAllSizeUnits
{
    /**
     * Formatted size from the last background measurement. It starts as "0.0M", and
     * executeMyFileSize also returns it when storage is unmounted.
     */
    public String allsize = "0.0M";
    static GetFileAllSizeUnits fileAllSizeUnits = new GetFileAllSizeUnits();

    public static GetFileAllSizeUnits getFileAllSizeUnits()
    {
        return fileAllSizeUnits;
    }

    public String executeMyFileSize()
    {
        String strFileSize = allsize;// 返回文件的大小
        // Only the unmounted state skips the walk; other states still try, and a missing folder
        // then measures 0 bytes, formatted as "0.0K".
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) // 如果SD卡存在
        {
            String sdcardpath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(sdcardpath + "/zgws");
            long size = getFileSize(file);// 将返回结果赋值给size
            strFileSize = FormetFileSize(size);
        }
        return strFileSize;
    }

    /**
     * Same measurement on an AsyncTask. The result lands in allsize in onPostExecute and goes out
     * in an "updatebuffer" broadcast.
     */
    public void executeFile()
    {
        AsyLoadFileSize asy = new AsyLoadFileSize();
        asy.execute();
    }

    public class AsyLoadFileSize extends AsyncTask<String, Void, String>
    {

        @Override
        protected String doInBackground(String... params)
        {
            String strFileSize = null;// 返回文件的大小
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) // 如果SD卡存在
            {
                String sdcardpath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(sdcardpath + "/zgws");
                long size = getFileSize(file);// 将返回结果赋值给size
                strFileSize = FormetFileSize(size);
            }
            return strFileSize;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // When storage was unmounted the result is null, so allsize becomes null and the
            // broadcast carries a null extra.
            allsize = result;
            Intent intent = new Intent();
            intent.setAction("updatebuffer");
            intent.putExtra("allsize", allsize);
            App.getInstance().sendBroadcast(intent);
            super.onPostExecute(result);
        }

    }

    /**
     * 取得指定文件夹下所有文件的大小（单位：字节）
     */
    public long getFileSize(File f)
    {
        long size = 0;
        // listFiles returns null when f is not a directory or cannot be read, so such an f counts
        // as 0 bytes, including a plain file passed in directly.
        File flist[] = f.listFiles();
        if (flist != null && flist.length > 0)
        {
            for (int i = 0; i < flist.length; i++)
            {
                if (flist[i].isDirectory())
                {
                    // Subfolders add their own totals recursively, so files at any depth are
                    // counted.
                    size = size + getFileSize(flist[i]);
                }
                else
                {
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 删除指定目录及其子目录下的所有文件（目录本身保留）
     */
    public void deletefile(File f)
    {
        File flist[] = f.listFiles();
        if (flist != null)
        {
            int flen = flist.length;
            for (int i = 0; i < flen; i++)
            {
                if (flist[i].isDirectory())
                {
                    deletefile(flist[i]);
                }
                else
                {
                    // The boolean from delete is not checked, so a file that cannot be deleted
                    // stays in place without notice.
                    flist[i].delete();
                }
            }
        }
    }

    public void executedelete()
    {
        DeleteAllFileAsyTask deleteall = new DeleteAllFileAsyTask();
        deleteall.execute();
    }

    public class DeleteAllFileAsyTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            // Both branches return null, and the toast in onPostExecute appears even when nothing
            // was deleted because storage was unmounted.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) // 如果SD卡存在
            {
                File file = new File(FilePathUtils.SDCARD_ROOT_PATH);
                deletefile(file);
            }
            else
            {
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            ToastView.showToast("清理完成");

        }

    }

    /**
     * 转换文件大小
     */
    public String FormetFileSize(long fileS)
    {// 将文件大小转换为合适的单位()
        DecimalFormat df = new DecimalFormat("0.0");
        String fileSizeString = null;
        // Units step at 1024: 512 bytes gives "0.5K", 1536 gives "1.5K", 5242880 gives "5.0M" and
        // 1073741824 gives "1.0G". 1024 * 1024 * 1024 is 1073741824, which still fits in an int,
        // so the constants do not overflow.
        if (fileS < 1024 * 1024)
        {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        }
        else if (fileS < 1024 * 1024 * 1024)
        {
            fileSizeString = df.format((double) fileS / (1024 * 1024)) + "M";
        }
        else
        {
            fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024)) + "G";
        }
        return fileSizeString;
    }

    // clean buffer
    public void clearBuffer(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.clearbufftitle));
        builder.setMessage(context.getResources().getString(R.string.clearbuff_msg));
        builder.setPositiveButton(context.getResources().getString(R.string.clearbuff_btnone), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                executedelete();
            }
        });
        // A null listener means the negative button only dismisses the dialog.
        builder.setNegativeButton(context.getResources().getString(R.string.clearbuff_btntwo), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public boolean sizeInaccordancewith(String path)
    {
        File file = new File(path);
        long bytesPerMB = 1048576;

        // Size in MB, with its fraction, so a video under 1 MB passes and a 10.9 MB one fails; 0 (a
        // missing or empty file) fails.
        double sizeMB = (double) file.length() / bytesPerMB;
        // Boundary: exactly 10485760 bytes gives 10.0 and passes, while one byte more fails.
        if (sizeMB > 10)
        {
            return false;
        }
        else
        {
            if (sizeMB <= 10 && sizeMB > 0)
            {
                return true;
            }
        }
        return false;
    }
}
