package models;

/** A video template of the template lists. */
public class ProjectInfo {
}
