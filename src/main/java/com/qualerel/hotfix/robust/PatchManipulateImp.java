/*
 * Gives the Robust patch loader one patch built from a PatchInfo, copies that patch file into the
 * app cache, and checks its name and MD5. fetchPatchList builds the Patch, verifyPatch sets its
 * temp path under the cache's robust folder and copies the file there, and ensurePatchExist hashes
 * the local file against the expected MD5. The copy is plain, or chunk by chunk keeping part of
 * each chunk when PatchInfo marks the patch as encrypted. Each method first asks PatchProxy
 * whether changeQuickRedirect takes over the call, and returns that result if it does. Copy and
 * check failures are reported to HotFixManager.
 */
package com.qualerel.hotfix.robust;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.hotfix.HotFixManager;
import com.qualerel.hotfix.entity.PatchInfo;
import com.qualerel.hotfix.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供补丁列表，并负责补丁的复制与校验
 */
public class PatchManipulateImp extends PatchManipulate {

    /**
     * Full class name given to Robust for finding the patch's info class; every Patch built here
     * gets the same value.
     */
    private final static String patchesInfoImplClassName = "com.fenvadex.hotfix.patch.PatchesInfoImpl";

    /**
     * Static and never set in this class; while it does not handle a method, each PatchProxy.proxy
     * call below reports isSupported false and the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final PatchInfo patchInfo;
    private final Context context;

    /**
     * Both values are kept for later: patchInfo supplies name, path, MD5, URL and encryption
     * settings, and context is what ensurePatchExist uses to report errors.
     */
    public PatchManipulateImp(Context context, PatchInfo patchInfo) {
        this.patchInfo = patchInfo;

        this.context = context;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context},this, changeQuickRedirect,false, 33635, new Class[]{Context.class}, List.class);
        if(patchProxyResult.isSupported){
            return (List<Patch>) patchProxyResult.result;
        }
        // Builds exactly one patch, whose local path joins path and name. For example, path
        // /data/hotfix and name p1.jar give /data/hotfix/p1.jar.
        Patch patch = new Patch();
        patch.setName(patchInfo.getName());
        patch.setLocalPath(patchInfo.getPath() + File.separator + patchInfo.getName());
        patch.setMd5(patchInfo.getMd5());
        patch.setUrl(patchInfo.getUrl());
        patch.setPatchesInfoImplClassFullName(patchesInfoImplClassName);
        List<Patch> list = new ArrayList<>();
        list.add(patch);
        return list;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context,patch},this, changeQuickRedirect,false, 33636, new Class[]{Context.class,Patch.class}, boolean.class);
        if(patchProxyResult.isSupported){
            return (boolean) patchProxyResult.result;
        }
        //生成文件复制路径
        String tempPatchDir = context.getCacheDir() + File.separator + RobustConstants.ROBUST_DIR + File.separator + patch.getName();
        // Set before copying, because the unencrypted branch reads the target back from the patch.
        // For example, cache dir /c and name p1.jar give /c/robust/p1.jar.
        patch.setTempPath(tempPatchDir);
        //没有经过加密处理的补丁。
        if (!patchInfo.isEncrypted()) {
            //复制文件出错
            try {
                // Any failure here, including a missing source, becomes a RuntimeException, so
                // this method does not return true without a completed copy.
                copyPatchFile(patch.getLocalPath(), patch.getTempPath());
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
            }
        } else {//经过加密处理的补丁。
            //将加密的补丁文件复制到临时路径
            copyEncryptedPatch(patchInfo.getPath() + File.separator + patchInfo.getName(), tempPatchDir, patchInfo.getOffset(), patchInfo.getDataLen(), patchInfo.getEnLen());
        }
        // Reached only after a copy ends without error; the file's content is not checked here.
        return true;
    }

    /**
     * @desc 复制经过加密的补丁
     */
    private void copyEncryptedPatch(String localPath, String tempPath, int offset, int dataLen, int enLen) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{localPath,tempPath,new Integer(offset),new Integer(dataLen),new Integer(enLen)},this, changeQuickRedirect,false, 33637, new Class[]{String.class,String.class,int.class,int.class,int.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        InputStream fileReader = null;
        BufferedInputStream fbr = null;
        OutputStream out = null;
        BufferedOutputStream bif = null;
        try
        {
            // 将源文件读出
            File sourceFile = new File(localPath);
            File targetFile = new File(tempPath);
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            // 将源文件写入新文件中
            fileReader = new FileInputStream(sourceFile);
            out = new FileOutputStream(targetFile);
            fbr = new BufferedInputStream(fileReader);
            bif = new BufferedOutputStream(out);
            // Reads in chunks of dataLen bytes. A full chunk writes only enLen bytes starting at
            // offset, and a shorter read is written whole. For example, dataLen 1024, offset 16
            // and enLen 1000 on a 2100-byte file, with reads filling the buffer, give 1000 + 1000
            // + 52 = 2052 bytes. If offset + enLen exceeds dataLen, write throws and ends in the
            // RuntimeException below.
            byte[] buf = new byte[dataLen];

            int len = -1;
            while ((len = fbr.read(buf)) != -1)
            {
                if(len == dataLen){
                    bif.write(buf, offset, enLen);
                } else {
                    bif.write(buf, 0, len);
                }
            }
            // The flush is needed here because finally closes the raw stream out before the
            // buffered bif. Without it, the buffered bytes would go to an already closed stream.
            bif.flush();
            return;
        }
        catch (Exception e)
        {
            HotFixManager.getInstance().repprtException(e, patchInfo);
            // verifyPatch must not accept a patch whose copy is missing or broken.
            throw new RuntimeException("copy encrypted patch to local patch error, no patch execute in path " + tempPath, e);
        }
        finally
        {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fbr != null) {
                try {
                    fbr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bif != null) {
                try {
                    bif.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @desc 复制补丁包。
     * @params sourcePath 补丁源地址
     * @params targetPath 复制到的地址
     */
    public void copyPatchFile(String sourcePath, String targetPath) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sourcePath,targetPath},this, changeQuickRedirect,false, 33638, new Class[]{String.class,String.class}, void.class);
        if(patchProxyResult.isSupported){
            return;
        }
        //去除补丁包的扩展名
        int index = sourcePath.lastIndexOf(".jar");
        // Cuts from the last .jar onward, so /d/p1.jar becomes /d/p1 and the extensionless file is
        // the one copied. An index of 0 or -1 leaves the path unchanged.
        if(index > 0){
            sourcePath = sourcePath.substring(0,index);
        }
        // 将源文件读出
        File sourceFile = new File(sourcePath);
        // Thrown before any stream opens; verifyPatch wraps it in its own RuntimeException.
        if (!sourceFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        // 将源文件写入新文件中
        File targetFile = new File(targetPath);
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        InputStream fileReader = null;
        OutputStream out = null;
        try
        {
            fileReader = new FileInputStream(sourceFile);
            out = new FileOutputStream(targetFile);
            byte[] buf = new byte[1024];
            int len = 0;
            // Copies in 1024-byte blocks until read returns -1.
            while ((len = fileReader.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
            return;
        }
        catch (Exception e)
        {
            HotFixManager.getInstance().repprtException(e, patchInfo);
            // Passed on, so verifyPatch rejects a partly copied patch.
            throw e;
        }
        finally
        {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{patch},this, changeQuickRedirect,false, 33639, new Class[]{Patch.class}, boolean.class);
        if(patchProxyResult.isSupported){
            return (boolean) patchProxyResult.result;
        }
        boolean isExist;
        // Starts out as the MD5 code, so an exception while hashing is also reported as 101.
        int codeStatus = RobustConstants.CODE_MD5_MISMATCH;
        try {
            if(!patch.getName().equals(patchInfo.getName())){
                codeStatus = RobustConstants.CODE_NAME_MISMATCH;//补丁包名称不匹配
                isExist = false;
            } else {
                //校验patch下载包的md5
                String filePath = patch.getLocalPath();
                // Strips .jar the same way copyPatchFile does, so the hash is taken of that same
                // source file.
                int index = filePath.lastIndexOf(".jar");
                if(index > 0){
                    filePath = filePath.substring(0,index);
                }
                String derativeMd5 = Utils.getFileMd5(new File(filePath));
                // Case is ignored, so a digest written in upper case still matches.
                if(derativeMd5.equalsIgnoreCase(patch.getMd5())){
                    isExist = true;
                } else {
                    codeStatus = RobustConstants.CODE_MD5_MISMATCH;//补丁包md5 不匹配
                    isExist = false;
                }
            }
        } catch (Exception e) {
            HotFixManager.getInstance().repprtException(e, patchInfo);
            isExist = false;
        }
        if (!isExist) {
            // Uses the context from the constructor, not the one passed to verifyPatch, and sends
            // an empty message with the status code.
            HotFixManager.getInstance().patchError(context, patchInfo, codeStatus, "");
        }
        return isExist;
    }
}
