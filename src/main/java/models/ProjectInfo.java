package models;

/** A video template of the template lists, as the template server lists it. */
public class ProjectInfo {
    public String id;
    public String title;
    /** Its picture, its preview video and its zip (python.json, slot images, static inputs, output.mp4). */
    public String thumbUrl;
    public String videoUrl;
    public String zipUrl;
}
