package ixtedex.videomaker.api;

/** A string extra for the screen AdsManager opens after its interstitial. */
public class ExtraParam {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
