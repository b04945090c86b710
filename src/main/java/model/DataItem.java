package model;

/** An entry of the app's downloadable data (a pack folder such as "Sticker/HEART"). */
public class DataItem {
    public String name;

    public DataItem(String name) {
        this.name = name;
    }
}
