{"success": 1, "data": [{"Version_Code": 2, "Version_Name": "1.1"}]}
