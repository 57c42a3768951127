/*
 * Answer of the quit dialog: exit before the activity finishes, or cancel.
 */
package com.dralevia.yjtool.util.tool;

public interface ExitGameInterface {
    void exit();

    void cancel();
}
