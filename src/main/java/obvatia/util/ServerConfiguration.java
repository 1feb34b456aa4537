/*
 * Immutable host and RMI registry port of one server to try.
 */
package obvatia.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ServerConfiguration
{
    private final String host;
    private final int port;
}
