package obvatia.api;

// loaded at start for the API's manifest
public class ManifestWebClientApiDummy
{
}
