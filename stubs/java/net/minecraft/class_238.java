// Stand-in for Minecraft's axis-aligned box (not served here).
package net.minecraft;

/**
 * In contains, a point on a max face counts as inside, unlike Minecraft's box, whose max bounds
 * are exclusive.
 */
public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        field_1323 = minX;
        field_1322 = minY;
        field_1321 = minZ;
        field_1320 = maxX;
        field_1325 = maxY;
        field_1324 = maxZ;
    }

    public class_238 method_989(double dx, double dy, double dz) {
        return new class_238(field_1323 + dx, field_1322 + dy, field_1321 + dz, field_1320 + dx, field_1325 + dy, field_1324 + dz);
    }

    public class_238 method_1014(double d) {
        return new class_238(field_1323 - d, field_1322 - d, field_1321 - d, field_1320 + d, field_1325 + d, field_1324 + d);
    }

    public boolean contains(double x, double y, double z) {
        return x >= field_1323 && x <= field_1320 && y >= field_1322 && y <= field_1325 && z >= field_1321 && z <= field_1324;
    }
}
