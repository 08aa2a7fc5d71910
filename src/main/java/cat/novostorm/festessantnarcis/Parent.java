package cat.novostorm.festessantnarcis;

import java.util.ArrayList;

/**
 * One group of the agenda list: its title, the titles of its events and, at the same positions,
 * the events themselves.
 */
public class Parent {
    private String title;
    private ArrayList<String> arrayChildren;
    private ArrayList<DadesAgenda> arrayHores;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getArrayChildren() {
        return arrayChildren;
    }

    public void setArrayChildren(ArrayList<String> arrayChildren) {
        this.arrayChildren = arrayChildren;
    }

    public ArrayList<DadesAgenda> getArrayHores() {
        return arrayHores;
    }

    public void setArrayHores(ArrayList<DadesAgenda> arrayHores) {
        this.arrayHores = arrayHores;
    }
}
