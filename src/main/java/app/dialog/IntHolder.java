/*
 * Holds one mutable int so it can be shared and updated by reference.
 */
package app.dialog;

public class IntHolder {
    public int value = 0;
    public IntHolder(int value) {
        this.value = value;
    }
}
