/*
 * Records one MPEG-4 video with audio from the back camera, for at most about 60 seconds, while
 * showing the camera preview on a given SurfaceView. The constructor registers this object as the
 * surface callback, so surfaceCreated opens the camera and starts the preview. start() then hands
 * the unlocked camera to a MediaRecorder and posts the first message to an inner Handler. That
 * handler counts down once per second and calls stop() at zero. The isRecoderState flag, shared by
 * start, stop, release and the handler, keeps the countdown going, and release() frees the
 * recorder and the camera.
 */
package net.dravator.recodervideo;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class VideoRecoder implements SurfaceHolder.Callback {

    // 设置文件保存格式
    public static String afterSuffix = ".mp4";
    // 设置存储压缩视频前缀
    public static String TRANS = "trans";
    // 压缩视频文件名：recoder-trans.mp4
    public static String RECODER_VIDEO_NAME = "recoder-trans.mp4";

    // 设置拍摄最长时间
    private static final int RECODER_TIME_SECOND = 60;
    // 设置拍摄到达多少时给予提示，10代表剩余10秒时给予提示
    private static final int RESIDUE_TIME_SECOND = 10;
    // 摄像头
    private Camera camera;
    // 获取预览视图
    private SurfaceHolder holder;
    private MediaRecorder mediarecorder;
    // 当前是否在录制状态
    private boolean isRecoderState = false;
    // 录制时间在handler消息处理器中如何处理
    private RecoderComputeTime recoderComputeTime;
    /**
     * Filled from the first supported preview size in surfaceCreated and passed to setVideoSize
     * only when both are positive; if the camera lists no sizes they stay 0 and the recorder keeps
     * its default size.
     */
    private int height;
    private int width;
    private int recoderTime = RECODER_TIME_SECOND;
    private IRecoderInfoListener recoderInfoListener;
    // 录制的视频保存在本级的路径
    private String videoPath = "";
    /**
     * Seconds recorded by the last stop(), computed as RECODER_TIME_SECOND minus the seconds left:
     * stopping with 42 left stores 18, and an automatic stop at zero stores 60.
     */
    private int recoderLen = 0;
    private String compressVideoPath;
    // 是否允许连接摄像头
    private boolean isAllow = true;

    /**
     * Receives the countdown on the thread that constructed the VideoRecoder: recoderingTime gets
     * the seconds left as mm:ss each second, recoderResidueTime fires when 10 seconds remain, and
     * recoderFinish follows only the automatic stop at zero, not a direct stop() call.
     */
    public interface IRecoderInfoListener {

        /**
         * @param time 当前录制时间抛到上级
         */
        public void recoderingTime(String time);

        /**
         * @param tip 剩余时间提示
         */
        public void recoderResidueTime(String tip);

        /**
         * 录制结束
         */
        public void recoderFinish();
    }

    /**
     * Must run on a thread with a Looper, such as the UI thread, because the countdown Handler is
     * bound to it. The camera is opened only later in surfaceCreated, so a start() before the
     * surface exists fails and leaves isRecoderState false.
     */
    public VideoRecoder(SurfaceView videoSurface) {
        holder = videoSurface.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        recoderComputeTime = new RecoderComputeTime();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
     * , int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.
     * SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns the first back-facing camera; only IOException is caught here,
            // so a RuntimeException from opening or configuring the camera propagates out of
            // surfaceCreated.
            camera = Camera.open();
            Camera.Parameters parametes = camera.getParameters();
            if (parametes != null) {
                List<Camera.Size> previewSizes = parametes.getSupportedPreviewSizes();
                int len = previewSizes.size();
                if (previewSizes != null && len > 0) {
                    // If setting the first listed size throws, the second is applied to the
                    // preview instead; either way width and height are then reset to the first
                    // size, which is what recoder() asks the MediaRecorder for.
                    try {
                        width = previewSizes.get(0).width;
                        height = previewSizes.get(0).height;
                        parametes.setPreviewSize(width, height);
                    } catch (Exception e) {
                        width = previewSizes.get(1).width;
                        height = previewSizes.get(1).height;
                        parametes.setPreviewSize(width, height);
                    }
                    width = previewSizes.get(0).width;
                    height = previewSizes.get(0).height;
                }
                // Both rotations are 90 degrees, matching the orientation hint recoder() gives the
                // MediaRecorder.
                parametes.setRotation(90);
                camera.setParameters(parametes);
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            if (isAllow) {
                camera.startPreview();
            }
        } catch (IOException e) {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
     * )
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
    }

    /**
     * Called only from start(): the preview is stopped and the camera unlocked before setCamera,
     * and the MediaRecorder settings follow its required order of sources, output format,
     * encoders, size and output file before prepare() and start().
     */
    private void recoder() {
        try {
            camera.stopPreview();
            // unlock() lets the MediaRecorder take over the camera; stop() and the catch below
            // call reconnect() to take it back.
            camera.unlock();
            mediarecorder = new MediaRecorder();
            mediarecorder.setCamera(camera);
            mediarecorder.setPreviewDisplay(holder.getSurface());
            mediarecorder.reset();
            mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            final String sys = Build.MODEL;
            // Model names starting with GT or with one vendor prefix get the MPEG-4 SP encoder;
            // every other device gets H.264.
            if ((sys.contains("GT") && sys.startsWith("GT")) || sys.startsWith("HUAWEI")) {
                mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            } else {
                mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            }
            mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // The recorder's own limit is 120000 ms, twice the 60-second countdown, so the
            // handler's stop() normally ends the recording first.
            mediarecorder.setMaxDuration(1000 * 60 * 2);

            if (width > 0 && height > 0) {
                mediarecorder.setVideoSize(width, height);
            }
            File file = new File(FilePathUtil.RECODER_MEDIA_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            mediarecorder.setOrientationHint(90);
            // Every recording goes to the same recoder.mp4 in RECODER_MEDIA_DIR, and the previous
            // one is deleted first, so a video must be moved or copied before the next start() to
            // be kept.
            videoPath = file.getAbsolutePath() + "/recoder" + afterSuffix;
            File rcdfile = new File(videoPath);
            if (rcdfile.exists()) {
                rcdfile.delete();
            }
            File compressFile = new File(FilePathUtil.RECODER_MEDIA_DIR + "/" + RECODER_VIDEO_NAME);
            if (compressFile.exists()) {
                compressFile.delete();
            }
            compressVideoPath = compressFile.getAbsolutePath();
            mediarecorder.setOutputFile(videoPath);
            mediarecorder.prepare();
            mediarecorder.start();
        } catch (Exception e) {
            // A recorder that cannot be prepared or started is released and the camera taken back,
            // and the cleared state stops start()'s countdown.
            isRecoderState = false;
            try {
                if (mediarecorder != null) {
                    mediarecorder.release();
                    mediarecorder = null;
                }
                camera.reconnect();
                camera.startPreview();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Removes a video and its same-named .jpg only when FileRwUtil.getFileName of the path
     * contains TRANS, so a name like recoder-trans.mp4 is deleted while recoder.mp4 is kept; a
     * null or empty path returns at once.
     */
    public static void delCompressVideo(String vodFilePath) {
        if (TextUtils.isEmpty(vodFilePath)) {
            return;
        }
        String fileName = FileRwUtil.getFileName(vodFilePath);
        if (fileName.contains(TRANS)) {
            File delFile = new File(vodFilePath);
            if (delFile != null && delFile.exists()) {
                delFile.delete();
            }
            // Keeps everything up to and including the last dot: /dir/recoder-trans.mp4 gives
            // /dir/recoder-trans.jpg; with no dot, lastIndexOf gives -1 and the name becomes just
            // jpg.
            String jpgUrl = vodFilePath.substring(0, vodFilePath.lastIndexOf(".") + 1) + "jpg";
            File jpgFile = new File(jpgUrl);
            if (jpgFile != null && jpgFile.exists()) {
                jpgFile.delete();
            }
        }
    }

    /**
     * Counts down with self-posted messages: each handled message reports the time and posts the
     * next one a second later, so each start() runs one chain, and clearing isRecoderState ends it
     * at the next message.
     */
    private class RecoderComputeTime extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                if (isRecoderState) {
                    if (recoderTime > 0) {
                        if (recoderInfoListener != null) {
                            recoderInfoListener.recoderingTime(VideoTimeCompute.recoderFormat(recoderTime));
                            if (recoderTime == RESIDUE_TIME_SECOND) {
                                recoderInfoListener.recoderResidueTime("剩余拍摄时间" + RESIDUE_TIME_SECOND
                                    + "s");
                            }
                        }
                        // Starting from 60, the listener sees 01:00, 00:59 and so on down to
                        // 00:01; the message after 00:01 finds 0, so stop() runs about 60 seconds
                        // after start().
                        --recoderTime;
                        recoderComputeTime.sendEmptyMessageDelayed(0, 1000L);
                    } else {
                        stop();
                        if (recoderInfoListener != null) {
                            recoderInfoListener.recoderFinish();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 开始录制视频
     */
    public void start() {
        // The flag is set before recoder() so that its catch can clear it; the first message is
        // only queued, so if recoder() failed the handler finds the flag false and posts nothing.
        isRecoderState = true;
        recoderTime = RECODER_TIME_SECOND;
        recoder();
        recoderComputeTime.sendEmptyMessage(0);
    }

    /**
     * 停止并且释放
     * 
     * @return 始终为null
     */
    public Bitmap stop() {
        // Computed before teardown, while recoderTime still holds the seconds left.
        recoderLen = RECODER_TIME_SECOND - recoderTime;
        try {
            if (mediarecorder != null) {
                try {
                    mediarecorder.stop();
                } catch (RuntimeException e) {
                    // Stopping just after the start throws and leaves no playable file, so the
                    // file is deleted and the path cleared; the recorder is still released and
                    // the camera reconnected below.
                    new File(videoPath).delete();
                    videoPath = "";
                }
                mediarecorder.reset();
                mediarecorder.release();
                mediarecorder = null;
            }
            mediarecorder = null;
            // stopPreview and reconnect take the camera back from the recorder; the preview is not
            // restarted here, and any teardown error is swallowed.
            camera.stopPreview();
            camera.reconnect();
        } catch (Exception e) {
        }
        isRecoderState = false;
        return null;
    }

    /**
     * 释放资源
     */
    public void release() {
        isAllow = false;
        try {
            if (mediarecorder != null) {
                if (isRecoderState) {
                    try {
                        mediarecorder.stop();
                    } catch (RuntimeException e) {
                        // Stopping just after the start throws; the recorder and the camera are
                        // still released below.
                    }
                }
                mediarecorder.reset();
                mediarecorder.release();
                mediarecorder = null;
            }
            mediarecorder = null;
            if (camera != null) {
                // While recording, the camera is held by the recorder, so it is reconnected before
                // being released.
                if (isRecoderState) {
                    camera.stopPreview();
                    camera.reconnect();
                }
                camera.unlock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
        // Ends a recording in progress: no pending tick reaches the listener or the released camera.
        isRecoderState = false;
        recoderComputeTime.removeMessages(0);
    }

    /**
     * 设置当前录制监听
     */
    public void setRecoderInfoListener(IRecoderInfoListener recoderInfoListener) {
        this.recoderInfoListener = recoderInfoListener;
    }

    /**
     * 返回是否正在录制状态
     */
    public boolean isRecoderState() {
        return isRecoderState;
    }

    /**
     * 返回视频保存路径
     */
    public String getVideoPath() {
        // Empty before the first start() and after a stop() whose MediaRecorder.stop() threw.
        return videoPath;
    }

    /**
     * 返回视频的录制时间
     */
    public String getRecoderLen() {
        // Formats recoderLen, so 18 seconds gives 00:18, and 0 before any stop() gives 00:00.
        return VideoTimeCompute.recoderFormat(recoderLen);
    }

    /**
     * 返回压缩视频保存路径
     */
    public String getCompressVideoPath() {
        return compressVideoPath;
    }

}
