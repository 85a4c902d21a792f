package com.velralio.android.tracelessdot.entity.data;

/**
 * One traceless event as stored and uploaded: who sends it (base), on which page (page), what
 * happened (event), and the tracked node it came from (saviorExtension).
 */
public class UploadData {

    private Base base;
    private Page page;
    private Event event;
    private NodeSavior saviorExtension;

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public NodeSavior getSaviorExtension() {
        return saviorExtension;
    }

    public void setSaviorExtension(NodeSavior saviorExtension) {
        this.saviorExtension = saviorExtension;
    }

    /**
     * The app, device and session the event belongs to.
     */
    public static class Base {
        public String company;
        public long platid;
        public String refchid;
        public String channel;
        public String deviceid;
        public String sessionid;
        public String memberid;
        public String cityid;
        public double lat;
        public double lng;
        public long firsttime;
        public long lasttime;
        public long thistime;

        public void setCompany(String company) {
            this.company = company;
        }
    }

    /**
     * The page the event happened on.
     */
    public static class Page {
        public String pagename;
        public String prepagename;
        public long entertime;
        public long leavetime;
        public String isauto;

        public void setIsauto(String isauto) {
            this.isauto = isauto;
        }
    }

    /**
     * What happened: the event type, the node identifier and, for a tap, the view's title.
     */
    public static class Event {
        public String type;
        public String identifier;
        public String title;
        public String eventid;
        public String eventname;
        public long time;
        public Object custom;
    }
}
