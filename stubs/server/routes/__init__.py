"""Route modules of the stand-in server: each has a ROUTES dict, path -> function(req)."""
