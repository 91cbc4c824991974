package lib;

/** MIDP's alert types, INFO among them, under the name that the copies use. */
public class AlertType extends javax.microedition.lcdui.AlertType {
}
