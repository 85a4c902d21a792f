/*
 * Answers a web page's request for a hybrid project's local contents. call reads the projectId
 * parameter and resolves that project's directory through HybridUpgrade. It replies with the
 * project id, its locally cached version and a nested map of the files under that directory.
 * Requests without a projectId, or whose directory does not canonically resolve beneath the
 * package root, get only a response whose rspCode is "0". listDirFile walks the tree recursively
 * and hands each regular file to createFilePrint, which records the file's name, size and MD5.
 */
package com.qualerel.android.module.webapp.bridge.web;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.entity.web.cbdata.ReadHybridDirInfoCBData;
import com.qualerel.android.module.webapp.entity.web.params.ReadHybridDirInfoParamsObject;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

@TcBridge(obj = "_tc_ntv_web", func = "read_hybrid_directory_info")
public class ReadHybridDirectoryInfo extends BaseBridgeFun {
	/**
	 * Hot-patch hook read by each PatchProxy.proxy call below; when a loaded patch takes a method
	 * over, isSupported is true and the original body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
		if (PatchProxy.proxy(new Object[]{h5CallContent,callBack},this,changeQuickRedirect,false,30662,new Class[]{H5CallContentWrapper.class,BridgeCallBack.class}, Void.TYPE).isSupported){
			return;
		}
		H5CallTObject<ReadHybridDirInfoParamsObject> callContentObject = h5CallContent.getH5CallContentObject(ReadHybridDirInfoParamsObject.class);
		ReadHybridDirInfoCBData cbData = new ReadHybridDirInfoCBData();
		// A missing parameter object or an empty projectId ends the call early, but the reply
		// still goes through callBack so the page gets an answer.
		if(callContentObject == null || callContentObject.param == null || TextUtils.isEmpty(callContentObject.param.projectId)) {
			cbData.hyResponse.rspCode = "0";
			callBack.onResult(h5CallContent, cbData);
			return;
		}
		String projectID = callContentObject.param.projectId;
		File projectDirectory = HybridUpgrade.getInstance().getPackageFileSystem().getProject(projectID).getIdDir();
		// Stops a projectId that resolves outside the package root, for example one containing
		// "..", from having arbitrary files listed and hashed.
		if (!isInsideRootDirectory(projectDirectory)) {
			cbData.hyResponse.rspCode = "0";
			callBack.onResult(h5CallContent, cbData);
			return;
		}
		cbData.projectId = projectID;
		cbData.localVersion = HybridUpgrade.getInstance().getLocalServiceInstance().getDisplayConfigCache().getVersion(projectID);
		cbData.filesInfo = listDirFile(projectDirectory);
		callBack.onResult(h5CallContent, cbData);
	}

	private boolean isInsideRootDirectory(File directory) {
		if (directory == null) {
			return true;
		}
		try {
			String root = HybridUpgrade.getInstance().getPackageFileSystem().getPackageRoot().getCanonicalPath();
			// The trailing separator keeps a sibling directory from matching. With root /pkg the
			// prefix becomes /pkg/, so /pkg/p1 passes, while /pkgX/p1 fails and /pkg/../other,
			// canonically /other, fails. The root itself, /pkg, also fails.
			String prefix = root.endsWith(File.separator) ? root : root + File.separator;
			return directory.getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be canonicalized is treated as outside the root.
			return false;
		}
	}

	private HashMap<String, Object> listDirFile(File projectDirectory) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{projectDirectory},this,changeQuickRedirect,false,30663,new Class[]{File.class}, HashMap.class);
		if (proxyResult.isSupported){
			return (HashMap) proxyResult.result;
		}
		File[] listFiles;
		int length;
		int i;
		File childFile;
		// Keys are child names. A value is either a print map from createFilePrint or, for a
		// subdirectory, the nested map from a recursive call, so a tree a/b.js yields {a: {b.js:
		// {name, size, md5}}}.
		HashMap<String, Object> filesMap = new HashMap();
		if(projectDirectory == null || !projectDirectory.exists()) {
			return filesMap;
		} else {
			if(projectDirectory.isDirectory()) {
				listFiles = projectDirectory.listFiles();
				length = listFiles.length;
				for(i = 0; i < length; ++i) {
					childFile = listFiles[i];
					if(childFile.isFile()) {
						filesMap.put(childFile.getName(), this.createFilePrint(childFile));
					} else {
						filesMap.put(childFile.getName(), this.listDirFile(childFile));
					}
				}
			} else {
				// When handed a plain file rather than a directory, the result holds that single
				// file keyed by its own name.
				filesMap.put(projectDirectory.getName(), this.createFilePrint(projectDirectory));
			}

			return filesMap;
		}
	}

	private HashMap<String, String> createFilePrint(File file) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file},this,changeQuickRedirect,false,30664,new Class[]{File.class}, HashMap.class);
		if (proxyResult.isSupported){
			return (HashMap) proxyResult.result;
		}
		HashMap<String, String> fileMap = new HashMap();
		fileMap.put("name", file.getName());
		fileMap.put("size", String.valueOf(file.length()));
		try {
			// A hash failure does not drop the entry: the file is still reported with its name and
			// size and an empty md5.
			fileMap.put("md5", MD5.getFileMD5(file));
		} catch (IOException e) {
			//ignored here
			fileMap.put("md5", "");
		}

		return fileMap;
	}
}
