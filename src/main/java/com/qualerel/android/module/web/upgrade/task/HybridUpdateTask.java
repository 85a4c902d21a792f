/*
 * Applies a downloaded or local package to a project version and reports one result code to a
 * listener on the main thread. run checks the package MD5 unless the package is local, then unzips
 * it into a temp area. If an info file appears there, it applies an increment patch: the source
 * project is copied to the destination, then each listed entry is run through an increment unit.
 * Otherwise the package is unzipped straight into the destination path, and any info file found
 * there is applied through full units, with one retry of the whole unzip. A negative code makes
 * dispatchResult delete the destination version directory, and the finally block removes the
 * package file and the temp area on every exit.
 */
package com.qualerel.android.module.web.upgrade.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qualerel.android.module.web.upgrade.HybridProvider;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.web.upgrade.HybridUpgradeProcess;
import com.qualerel.android.module.web.upgrade.ResultDesc;
import com.qualerel.android.module.web.upgrade.repo.PackageFileSystem;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.cache.io.IOUtils;
import com.qualerel.cache.io.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 更新任务
 * 1. 解压准备更新的文件
 * 2. 执行对应的更新操作
 * 3. 重置当前模块的旧文件
 * 4. 将结果进行dispatch
 */
public class HybridUpdateTask implements Runnable {

    /**
     * Negative codes are failures and cause dispatchResult to delete the destination version;
     * positive codes are successes.
     */
    public interface Listener {

        int RESULT_CODE_MD5_CHECK_ERROR = -11;
        int RESULT_CODE_UNZIP_INCREMENT_ERROR = -12;
        int RESULT_CODE_UPDATE_INCREMENT_ERROR = -13;
        int RESULT_CODE_UNZIP_FULL_ERROR = -14;
        int RESULT_CODE_MD5_FULL_ERROR = -15;

        int RESULT_CODE_INCREMENT_SUCCESS = 11;
        int RESULT_CODE_FULL_WITHOUT_CHECK_SUCCESS = 12;
        int RESULT_CODE_FULL_FIRST_SUCCESS = 13;
        int RESULT_CODE_FULL_RETRY_SUCCESS = 14;

        void onUpdateResult(HybridUpgradeProcess.ProcessPackageInfo processPackageInfo, ResultDesc result);
    }

    private final PackageFileSystem fileSystem;
    private final HybridUpgradeProcess.ProcessPackageInfo processInfo;
    /**
     * Derived from the local flag, this decides only whether run checks the whole archive's MD5;
     * per-file checks during an increment patch follow provider.isCheckMD5 instead.
     */
    private final boolean checkMd5;
    private final Handler handler;
    private final HybridProvider provider;

    public HybridUpdateTask(final HybridUpgradeProcess.ProcessPackageInfo info, final Listener listener) {
        this.processInfo = info;
        this.fileSystem = HybridUpgrade.getInstance().getPackageFileSystem();
        this.provider = HybridUpgrade.getInstance().getProvider();
        this.checkMd5 = !info.localFlag;
        // Bound to the main looper, so the listener is called on the main thread whatever thread
        // runs this task.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listener.onUpdateResult(info, (ResultDesc) msg.obj);
            }
        };
    }

    private void dispatchResult(ResultDesc result) {
        if (result.getCode() < 0) {
            PackageFileSystem.Project project = this.fileSystem.createProject(processInfo.projectId, processInfo.destVersion);
            FileUtils.deleteFile(project.getVersionDir().getPath());
        }
        // The code goes in what and the ResultDesc in obj; the handler reads only obj.
        handler.sendMessage(handler.obtainMessage(result.getCode(), result));
    }

    private ApplyResult applyFullPatch(PackageFileSystem.Project project, File patchInfoFile) {
        List<HybridItemInfo> patchInfoList = this.parseItems(project.getId(), patchInfoFile);//解析格式是所有情况通用的
        // An empty list also results when the info file cannot be read or parsed, because
        // parseItems swallows those errors; here that counts as success.
        if (patchInfoList.isEmpty()) {
            return ApplyResult.success();
        }
        for (HybridItemInfo patchInfo : patchInfoList) {//分类型应用补丁文件的操作
            HybridFullUnit andType = HybridFullUnit.forType(patchInfo.type);
            ApplyResult applyResult = andType.apply(project, processInfo, patchInfo);
            // Stops at the first failing entry, leaving the entries after it unapplied, and
            // returns that entry's result.
            if (!applyResult.isSuccess()) {
                return applyResult;
            }
        }
        return ApplyResult.success();
    }

    private ApplyResult applyIncrementPatch(PackageFileSystem.Project destProject, PackageFileSystem.Temp tempFiles, File patchInfoFile) {
        try {
            // The increment starts from a full copy of the source project at the destination, and
            // patch entries then create, overwrite or delete files in that copy; a copy failure
            // aborts before the info file is read.
            FileUtils.copyDirectory(new File(processInfo.srcProjectPath), new File(processInfo.destProjectPath));
        } catch (IOException e) {
            return ApplyResult.failureWithDesc(String.format("Copy files from %s to %s failed!!!", processInfo.srcProjectPath, processInfo.destProjectPath));
        }
        List<HybridItemInfo> patchInfoList = this.parseItems(destProject.getId(), patchInfoFile);
        // Unlike the full path, an empty or unreadable info file is a failure here.
        if (patchInfoList.isEmpty()) {
            return ApplyResult.failureWithDesc("IncrementUpgrade patchInfoList is empty!");
        }
        final boolean checkMD5 = provider.isCheckMD5();
        for (HybridItemInfo patchInfo : patchInfoList) {//分类型应用补丁文件的操作(create, update, delete)
            HybridIncrementUnit andType = HybridIncrementUnit.forType(patchInfo.type);
            ApplyResult applyResult = andType.apply(destProject, tempFiles, processInfo, patchInfo, checkMD5);
            if (!applyResult.isSuccess()) {
                return applyResult;
            }
        }
        return ApplyResult.success();
    }

    /**
     * Walks the pull-parser events and adds one item for each start tag named "operation"; every
     * other element and its nesting is ignored. A parse or IO error is printed and the items
     * gathered so far are returned, so a broken file can give a partial list. Attributes are read
     * by index, not by name, so their order in the XML decides which field each one fills.
     */
    private List<HybridItemInfo> parseItems(String project, File patchFile) {
        List<HybridItemInfo> infos = new ArrayList<>();
        XmlPullParser parser = null;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(patchFile);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("operation")) {
                        // 属性按位置读取：路径、md5、操作类型
                        HybridItemInfo info = new HybridItemInfo();
                        info.path = parser.getAttributeValue(0);
                        info.md5 = parser.getAttributeValue(1);
                        info.type = parser.getAttributeValue(2);
                        info.projectId = project;
                        infos.add(info);
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even after a parse error, so the stream is closed on every path.
            IOUtils.closeQuietly(stream);
        }
        return infos;
    }

    /**
     * Any failure, including a false return from ZipUtils, becomes false; an IOException is not
     * logged, while any other exception is printed.
     */
    private boolean unzip(String source, String target) {
        try {
            return ZipUtils.unzipFile(new File(source), target);
        } catch (IOException e) {
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void run() {
        // Created before the try so the finally block can delete the temp root on every return.
        PackageFileSystem.Temp tempFile = this.fileSystem.createTemp(processInfo.projectId);
        PackageFileSystem.Project project =
                this.fileSystem.createProject(processInfo.projectId, processInfo.destVersion);
        try {
            /* 如果需要检测Md5，则检测更新资源包的Md5 */
            if (checkMd5) {
                try {
                    // The expected value goes through Md5Checker's normalization, so it must be in
                    // the five-part dashed form to match.
                    Md5Checker.Result checkResult = Md5Checker.checkPath(processInfo.destPath, processInfo.destMd5);
                    if (!checkResult.isMatched()) {
                        dispatchResult(ResultDesc.failedWith(Listener.RESULT_CODE_MD5_CHECK_ERROR,
                                new Exception(checkResult.getDescription())));
                        return;
                    }
                } catch (IOException e) {
                    dispatchResult(ResultDesc.failedWith(Listener.RESULT_CODE_MD5_CHECK_ERROR, e));
                    return;
                }
            }
            /* 存在增量补丁包，则进行增量更新逻辑 */
            if (unzip(processInfo.destPath, tempFile.getRootPath())) {
                File patchInfoFile = tempFile.getInfoFile();
                if (patchInfoFile.exists()) {//存在增量文件，进行增量更新逻辑
                    // Maps the patch outcome to code 11 on success or -13 on failure.
                    ApplyResult result = applyIncrementPatch(project, tempFile, patchInfoFile);
                    dispatchResult(result.isSuccess() ?
                            ResultDesc.success(Listener.RESULT_CODE_INCREMENT_SUCCESS) :
                            ResultDesc.failedWith(Listener.RESULT_CODE_UPDATE_INCREMENT_ERROR, result.getError()));
                    return;
                }
            } else {//解压补丁包失败，上报解压失败
                dispatchResult(ResultDesc.failed(Listener.RESULT_CODE_UNZIP_INCREMENT_ERROR));
                return;
            }
            /* 不存在增量补丁包，则进行全量更新逻辑 */
            int attemptCount = 0;
            Label_Execute:
            while (true) {//存在2次尝试全量更新的机会，如果第一次解压完成后的文件不正确，则删除并进行重试
                attemptCount++;
                // The destination is cleared before each unzip, so the retry starts from an empty
                // directory rather than from what a failed first attempt left behind.
                FileUtils.deleteFile(processInfo.destProjectPath);//首先删除原来的文件夹路径
                /* 解压缩全量更新包 */
                if (!unzip(processInfo.destPath, processInfo.destProjectPath)) {
                    break Label_Execute;
                }
                /* 更新中是否存在需要更新的文件或者需要删除的文件的数据 */
                File patchInfoFile = project.getInfoFile();
                if (!patchInfoFile.exists()) {//不存在表示解压的就是原始包，不需要再进行多余的操作了，因此不进行文件MD5对比校验
                    dispatchResult(ResultDesc.success(Listener.RESULT_CODE_FULL_WITHOUT_CHECK_SUCCESS));
                    return;
                }
                ApplyResult applyResult = applyFullPatch(project, patchInfoFile);
                if (applyResult.isSuccess()) {
                    // attemptCount 1 gives code 13; a success on the second pass gives 14.
                    dispatchResult(ResultDesc.success(attemptCount == 1 ?
                            Listener.RESULT_CODE_FULL_FIRST_SUCCESS : Listener.RESULT_CODE_FULL_RETRY_SUCCESS));
                    return;
                }
                // A failure with attemptCount 1 loops again; on the second failure the loop stops
                // with code -15 and the error from that attempt.
                if (attemptCount >= 2) {
                    dispatchResult(ResultDesc.failedWith(Listener.RESULT_CODE_MD5_FULL_ERROR, applyResult.getError()));
                    return;
                }
            }
            // Reached only through the break, which happens when the unzip fails on either
            // attempt.
            dispatchResult(ResultDesc.failed(Listener.RESULT_CODE_UNZIP_FULL_ERROR));

        } finally {//删除下载的资源包及解压出的临时文件
            // Also runs after the early MD5 returns, so the package file is removed even when it
            // was rejected.
            FileUtils.deleteFile(processInfo.destPath);
            FileUtils.deleteFile(tempFile.getRootPath());
        }
    }
}
