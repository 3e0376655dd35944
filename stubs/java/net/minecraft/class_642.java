// Stand-in for Minecraft's ServerInfo.
package net.minecraft;

public class class_642 {
    /** name */
    public String field_3752;
    /** address */
    public String field_3761;
    /** player count label */
    public class_2561 field_3753;
    private byte[] favicon;

    class_642(String name, String address, class_2561 playerCountLabel, byte[] favicon) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.field_3753 = playerCountLabel;
        this.favicon = favicon;
    }

    /** the favicon's PNG bytes */
    public byte[] method_49306() {
        return this.favicon;
    }
}
