// Stand-in for Minecraft's client network handler (not served here): prints each packet it is given.
package net.minecraft;

public class class_634 {
    public void method_52787(class_2596 packet) {
        System.out.println("PACKET " + packet);
    }
}
