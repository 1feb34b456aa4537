/*
 * Dialog names of this client, as IWebDialog values.
 */
package obvatia.scan.menu;

import obvatia.x.menu.IWebDialog;

public enum WebDialog implements IWebDialog
{
    Full_Access_Dialog
}
