/*
 * Holds up to three recently clicked project ids in insertion order, oldest first.
 */
package com.qualerel.android.module.web.upgrade.repo.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ProjectClicked {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<String> clickedProjects = new ArrayList<>();

    public ArrayList<String> getClickedProjects() {
        return this.clickedProjects;
    }

    // Keeps the three most recently added distinct projects, dropping the oldest.
    public void add(String projectId) {
        if (PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29829, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with [a, b, c], adding d removes a and gives [b, c, d]; adding b again changes
        // nothing and does not move b to the end.
        if (!this.clickedProjects.contains(projectId)) {
            // Trimming happens only when the size is exactly 3, the limit that add itself keeps.
            if (this.clickedProjects.size() == 3) {
                this.clickedProjects.remove(0);
            }
            this.clickedProjects.add(projectId);
        }
    }
}
