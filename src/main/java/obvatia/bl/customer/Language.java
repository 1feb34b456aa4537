/*
 * Serializable language ID, which login stores in the session as currentLanguage.
 */
package obvatia.bl.customer;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Language implements Serializable
{
    private final long ID;
}
