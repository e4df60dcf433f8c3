/*
 * Holds one nearby device. The level text is parsed only when two devices are compared, so sorting
 * a list puts higher levels first.
 */
package dorletec.com.workmodule.equipment.bean;

/**
 * A device found nearby (Bluetooth, WiFi, USB) that can be added; ordered by signal level, the
 * strongest first.
 */
public class EquipmentBean implements Comparable<EquipmentBean> {
    private String id;
    private String name;
    private String packageName;
    private String type;
    private String level;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Compares other against this, which reverses the natural order. For example, levels 80 and 40
     * place the 40 row after the 80 row. Integer.compare gives no overflow even at extreme values.
     */
    @Override
    public int compareTo(EquipmentBean other) {
        return Integer.compare(levelOf(other.level), levelOf(level));
    }

    /**
     * Text that is null or unparsable counts as 0, since parseInt throws NumberFormatException for
     * both. So with negative levels such as "-60" and "-80", an unparsable level sorts ahead of
     * both.
     */
    private static int levelOf(String level) {
        try {
            return Integer.parseInt(level);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
