/*
 * Serializable type with no fields or members of its own.
 */
package obvatia.bl.scan;

import java.io.Serializable;

public class RagReason implements Serializable
{
}
