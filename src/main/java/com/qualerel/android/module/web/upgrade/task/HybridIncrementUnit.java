/*
 * Applies one entry of an increment patch to a project's version directory, choosing the behaviour
 * from the entry's type string. forType lowercases the type and looks it up in a static registry
 * filled at class load with "create", "update" and "delete"; any other type gets a unit that does
 * nothing and reports success. The create and update units copy the entry's file from the temp
 * extraction root into the project, and may check the copied file's MD5. The delete unit removes
 * the target file. Every path is first passed through requireInside, and each IOException is
 * returned as a failed ApplyResult rather than thrown.
 */
package com.qualerel.android.module.web.upgrade.task;

import com.qualerel.android.module.web.upgrade.HybridUpgradeProcess;
import com.qualerel.android.module.web.upgrade.repo.PackageFileSystem;
import com.qualerel.cache.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Hybrid增量更新单元
 */
public abstract class HybridIncrementUnit {

    /**
     * Keyed by lowercase operation type; written only by the static block below and read by
     * forType.
     */
    private static final HashMap<String, HybridIncrementUnit> units = new HashMap<>();

    private static HybridIncrementUnit createUnit = new HybridIncrementUnit() {
        @Override
        public ApplyResult apply(PackageFileSystem.Project targetProject, PackageFileSystem.Temp tempFiles,
                                 HybridUpgradeProcess.ProcessPackageInfo processInfo, HybridItemInfo patchInfo,
                                 boolean checkMd5) {
            try {
                // The source must resolve under the temp root and the target under the version
                // directory; if either lies outside, requireInside throws and the entry fails
                // without copying.
                File tempFile = requireInside(new File(tempFiles.getRootPath()), tempFiles.resolveFile(patchInfo.path));
                File targetFile = requireInside(targetProject.getVersionDir(), targetProject.resolveFile(patchInfo.path));
                FileUtils.copyFile(tempFile, targetFile);
                // The hash is taken from the copied target rather than the temp file, so it checks
                // what actually landed in the project.
                if (checkMd5) {
                    Md5Checker.Result checkResult = Md5Checker.checkFile(targetFile, patchInfo.md5);
                    if (!checkResult.isMatched()) {
                        return ApplyResult.failureWithDesc(checkResult.getDescription());
                    }
                }
                return ApplyResult.success();
            } catch (IOException e) {
                return ApplyResult.failure(e);
            }
        }
    };
    private static HybridIncrementUnit updateUnit = new HybridIncrementUnit() {
        @Override
        public ApplyResult apply(PackageFileSystem.Project targetProject, PackageFileSystem.Temp tempFiles,
                                 HybridUpgradeProcess.ProcessPackageInfo processInfo, HybridItemInfo patchInfo,
                                 boolean checkMd5) {
            try {
                File tempFile = requireInside(new File(tempFiles.getRootPath()), tempFiles.resolveFile(patchInfo.path));
                File targetFile = requireInside(targetProject.getVersionDir(), targetProject.resolveFile(patchInfo.path));
                // The result of delete is ignored, so a target that does not exist yet does not
                // stop the copy.
                targetFile.delete();
                FileUtils.copyFile(tempFile, targetFile);
                // The per-file check is only done when the caller passes true; a mismatch returns
                // the checker's description as the failure text.
                if (checkMd5) {//TODO 保存临时文件， 全量校验没过的情况是不是应该添加日志记录该文件Md5?
                    Md5Checker.Result checkResult = Md5Checker.checkFile(targetFile, patchInfo.md5);
                    if (!checkResult.isMatched()) {
                        return ApplyResult.failureWithDesc(checkResult.getDescription());
                    }
                }
                return ApplyResult.success();
            } catch (IOException e) {
                return ApplyResult.failure(e);
            }
        }
    };
    private static HybridIncrementUnit deleteUnit = new HybridIncrementUnit() {
        @Override
        public ApplyResult apply(PackageFileSystem.Project targetProject, PackageFileSystem.Temp tempFiles,
                                 HybridUpgradeProcess.ProcessPackageInfo processInfo, HybridItemInfo patchInfo,
                                 boolean checkMd5) {
            try {
                // The boolean from delete is ignored, so deleting a file that is already absent
                // still counts as success; only a path outside the version directory, or a failure
                // while resolving it, makes this fail.
                requireInside(targetProject.getVersionDir(), targetProject.resolveFile(patchInfo.path)).delete();
            } catch (IOException e) {
                return ApplyResult.failure(e);
            }
            return ApplyResult.success();
        }
    };

    /**
     * Not registered in the map; forType returns it for unknown types, so such entries are skipped
     * and the patch loop carries on.
     */
    private static HybridIncrementUnit fallbackUnit = new HybridIncrementUnit() {
        @Override
        public ApplyResult apply(PackageFileSystem.Project targetProject, PackageFileSystem.Temp tempFiles,
                                 HybridUpgradeProcess.ProcessPackageInfo processInfo, HybridItemInfo patchInfo,
                                 boolean checkMd5) {
            return ApplyResult.success();
        }
    };

    static {
        units.put("create", createUnit);
        units.put("update", updateUnit);
        units.put("delete", deleteUnit);
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * appended separator stops a sibling with a shared prefix from passing: with base "/data/v1",
     * the file "/data/v10/a.js" fails because "/data/v10/a.js" does not start with "/data/v1/".
     * The base directory itself also fails. The original, non-canonical File is returned.
     */
    private static File requireInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(basePath + File.separator)) {
            throw new IOException(String.format("File %s is outside of %s", file.getPath(), base.getPath()));
        }
        return file;
    }

    public static HybridIncrementUnit forType(String type) {
        // Lowercasing lets "CREATE" or "Update" match; a null type throws NullPointerException
        // here.
        String key = type.toLowerCase();
        HashMap<String, HybridIncrementUnit> target = HybridIncrementUnit.units;
        return target.containsKey(key) ? target.get(key) : fallbackUnit;
    }

    /**
     * Implementations report failure through the returned ApplyResult instead of throwing; none of
     * the four units here reads processInfo.
     */
    public abstract ApplyResult apply(PackageFileSystem.Project targetProject, PackageFileSystem.Temp tempFiles,
                                      HybridUpgradeProcess.ProcessPackageInfo processInfo, HybridItemInfo patchInfo,
                                      boolean checkMd5);


}
