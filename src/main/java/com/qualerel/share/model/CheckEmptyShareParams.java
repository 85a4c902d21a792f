/*
 * A ShareParams that ignores empty values. Each overridden setter passes its value to the parent
 * only when the value has content. A blank input therefore leaves the field as it was instead of
 * clearing it. Strings count as blank when null or whitespace only, and latitude and longitude are
 * dropped when exactly zero. Each model's toShareParams builds this type, so null fields can be
 * passed straight in without checks.
 */
package com.qualerel.share.model;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CheckEmptyShareParams extends Platform.ShareParams {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Trims before testing, so "  " counts as blank. TextUtils.isEmpty, used in
     * WechatShareThemeImpl, treats only null or zero length as empty.
     */
    private boolean isBlankText(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36270,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return str == null || str.trim().isEmpty();
    }

    @Override
    public void setAddress(String address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 36256, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Because blank input is skipped, a setter can't clear a field. For example,
        // setAddress(null) after setAddress("123") keeps "123".
        if (!isBlankText(address)) {
            super.setAddress(address);
        }
    }

    @Override
    public void setAuthor(String author) {
        if (PatchProxy.proxy(new Object[]{author}, this, changeQuickRedirect, false, 36259, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isBlankText(author)) {
            super.setAuthor(author);
        }
    }

    @Override
    public void setComment(String comment) {
        if (PatchProxy.proxy(new Object[]{comment}, this, changeQuickRedirect, false, 36257, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isBlankText(comment)) {
            super.setComment(comment);
        }
    }

    @Override
    public void setFilePath(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 36258, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // WechatShareThemeImpl calls this again with the URI string it derives. That string is
        // non-blank, so it replaces the stored path.
        if (!isBlankText(filePath)) {
            super.setFilePath(filePath);
        }
    }

    @Override
    public void setImagePath(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 36260, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isBlankText(imagePath)) {
            super.setImagePath(imagePath);
        }
    }

    @Override
    public void setImageUrl(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 36261, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isBlankText(imageUrl)) {
            super.setImageUrl(imageUrl);
        }
    }

    @Override
    public void setLatitude(float latitude) {
        if (PatchProxy.proxy(new Object[]{new Float(latitude)}, this, changeQuickRedirect, false, 36267, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        // Exact zero is treated as unset, so a real coordinate of 0.0 is dropped too. NaN passes,
        // because NaN != 0 is true.
        if (latitude != 0) {
            super.setLatitude(latitude);
        }
    }

    @Override
    public void setLongitude(float longitude) {
        if (PatchProxy.proxy(new Object[]{new Float(longitude)}, this, changeQuickRedirect, false, 36268, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        // The same zero rule as latitude: 0.0 never reaches the parent.
        if (longitude != 0) {
            super.setLongitude(longitude);
        }
    }

    @Override
    public void setMusicUrl(String musicUrl) {
        if (PatchProxy.proxy(new Object[]{musicUrl}, this, changeQuickRedirect, false, 36269, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // WechatShareThemeImpl picks type 5 only when the music URL is non-empty, so a blank music
        // URL dropped here can't lead to type 5.
        if (!isBlankText(musicUrl)) {
            super.setMusicUrl(musicUrl);
        }
    }

    @Override
    public void setSite(String site) {
        if (PatchProxy.proxy(new Object[]{site}, this, changeQuickRedirect, false, 36265, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isBlankText(site)) {
            super.setSite(site);
        }
    }

    @Override
    public void setSiteUrl(String siteUrl) {
        if (PatchProxy.proxy(new Object[]{siteUrl}, this, changeQuickRedirect, false, 36266, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isBlankText(siteUrl)) {
            super.setSiteUrl(siteUrl);
        }
    }

    @Override
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 36255, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Non-blank text is stored untrimmed, so " hi " stays " hi ".
        if (!isBlankText(text)) {
            super.setText(text);
        }
    }

    @Override
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 36262, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isBlankText(title)) {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitleUrl(String titleUrl) {
        if (PatchProxy.proxy(new Object[]{titleUrl}, this, changeQuickRedirect, false, 36263, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!isBlankText(titleUrl)) {
            super.setTitleUrl(titleUrl);
        }
    }

    @Override
    public void setUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 36264, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // A whitespace-only URL is never stored, so WechatShareThemeImpl sees no URL and won't
        // pick type 4 or 5 from it.
        if (!isBlankText(url)) {
            super.setUrl(url);
        }
    }
}
