// A stand-in written for this project for the "spinerdialog" library (in.galaxyofandroid), which no
// registry serves: only the members that the app calls.
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
