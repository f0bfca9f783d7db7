/*
 * Receives UpdateManager status codes and percent values; UpdateDialog implements it.
 */
package com.solnevik.update;

public interface UpdateListener {  

    public void onStatusChanged(int status);  
      
    public void onPercentChanged(int percent);  
      
}
