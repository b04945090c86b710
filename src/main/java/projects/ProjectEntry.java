package projects;

/** A saved project (or selfie) of the home screen's lists: its folder, resource.json and texts. */
public class ProjectEntry {
    public String name;
    public String folderPath;
    public String jsonPath;
    public String preview;
    public String description;
}
