// Stands in for the LitePal ORM (org.litepal), which no Maven registry serves.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
