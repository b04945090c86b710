{"status": "ok"}
