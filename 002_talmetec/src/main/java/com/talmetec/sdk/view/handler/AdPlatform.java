/*
 * Defines a fixed set of ad platform constants, each pairing a numeric id with a display name, and
 * maps a numeric id back to its constant.
 */
package com.talmetec.sdk.view.handler;

public class AdPlatform {
    public static final AdPlatform BAIDU = new AdPlatform(1, "BAIDU");
    public static final AdPlatform CSJ = new AdPlatform(101, "CSJ");
    public static final AdPlatform GDT = new AdPlatform(100, "GDT");
    public static final AdPlatform API = new AdPlatform(22, "API");
    public static final AdPlatform UNKNOWN = new AdPlatform(-1, "UNKNOW");

    private final int id;
    private final String name;

    AdPlatform(int id2, String name2) {
        this.id = id2;
        this.name = name2;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public static AdPlatform fromId(int id2) {
        // Ids are tested in the order BAIDU, GDT, CSJ; any other id, such as 22 or -1, returns
        // UNKNOWN.
        return id2 == BAIDU.getId() ? BAIDU : id2 == GDT.getId() ? GDT : id2 == CSJ.getId() ? CSJ : UNKNOWN;
    }
}
